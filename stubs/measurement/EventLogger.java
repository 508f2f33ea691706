// Stand-in for Firebase measurement (not served by any registry); called members only.
package measurement;

import android.os.Bundle;

public interface EventLogger {
    void logEvent(String appId, String name, Bundle params);
}
