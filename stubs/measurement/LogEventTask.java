// Stand-in for ad SDK / measurement internals that the optimiser merged into the app (no registry serves them): only the members the app calls.
package measurement;

import android.os.Bundle;

/** A queued event; the stand-in has no store to write it to. */
public final class LogEventTask implements Runnable {
    public final EventLogger logger;
    public final String appId;
    public final String name;
    public final Bundle params;

    public LogEventTask(EventLogger logger, String appId, String name, Bundle params) {
        this.logger = logger;
        this.appId = appId;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
    }
}
