// Stand-in for ad SDK / measurement internals that the optimiser merged into the app (no registry serves them): only the members the app calls.
package receivers;

import android.os.Bundle;

/** Receives app events from the analytics connector. */
public interface AppEventReceiver {
    void logAppEvent(Bundle params);
}
