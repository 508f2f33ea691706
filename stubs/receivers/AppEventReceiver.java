// Stand-in for Firebase analytics (not served by any registry); called members only.
package receivers;

import android.os.Bundle;

public interface AppEventReceiver {
    void logAppEvent(Bundle params);
}
