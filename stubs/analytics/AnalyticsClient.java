// Stand-in for ad SDK / measurement internals that the optimiser merged into the app (no registry serves them): only the members the app calls.
package analytics;

import android.os.Bundle;

/** The analytics connector client. */
public class AnalyticsClient {
    public void logEvent(Bundle params, String origin, String name) {
    }
}
