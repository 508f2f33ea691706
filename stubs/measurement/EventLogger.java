// Stand-in for ad SDK / measurement internals that the optimiser merged into the app (no registry serves them): only the members the app calls.
package measurement;

import android.os.Bundle;

/** Logs a measurement event for an app id. */
public interface EventLogger {
    void logEvent(String appId, String name, Bundle params);
}
