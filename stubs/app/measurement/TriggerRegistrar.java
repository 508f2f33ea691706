// Stand-in for Firebase measurement internals (not served by any registry): only the members the app calls.
package app.measurement;

import com.google.android.gms.measurement.internal.zzmy;

import java.util.ArrayDeque;
import java.util.Queue;

/** Registers attribution triggers; failed ones wait in the pending queue. */
public class TriggerRegistrar {
    public boolean registrationInProgress;
    public int retryDelaySeconds = 1;
    public RetryTask retryTask;
    public Object host;
    private final MeasurementFlags config = new MeasurementFlags();
    private final MeasurementLog log = new MeasurementLog();
    private final Queue<zzmy> pendingTriggers = new ArrayDeque<>();
    private final Identity identity = new Identity();

    public void ensureReady() {
    }

    public MeasurementFlags getConfig() {
        return config;
    }

    public MeasurementLog getLog() {
        return log;
    }

    public Queue<zzmy> getPendingTriggers() {
        return pendingTriggers;
    }

    public Identity getIdentity() {
        return identity;
    }

    public void resetRegistration() {
        pendingTriggers.clear();
        retryDelaySeconds = 1;
    }

    public void registerTriggers() {
        registrationInProgress = false;
    }

    public static final class Identity {
        public String getAppId() {
            return "";
        }
    }
}
