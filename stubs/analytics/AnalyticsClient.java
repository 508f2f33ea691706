// Stand-in for Firebase analytics (not served by any registry); called members only.
package analytics;

import android.os.Bundle;

public class AnalyticsClient {
    public void logEvent(Bundle params, String origin, String name) {
    }
}
