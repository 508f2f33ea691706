// Stand-in for Firebase measurement internals (not served by any registry): only the members the app calls.
package app.measurement;

import android.os.Handler;
import android.os.Looper;

/** Runs the trigger registration again after a delay. */
public class RetryTask {
    private final TriggerRegistrar registrar;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RetryTask(TriggerRegistrar registrar, ServiceHost host) {
        this.registrar = registrar;
    }

    public void schedule(long delayMillis) {
        handler.postDelayed(registrar::registerTriggers, delayMillis);
    }
}
