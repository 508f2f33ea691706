// Stand-in for Firebase measurement (not served by any registry); called members only.
package measurement;

import android.util.Log;

public class MeasurementLog {
    public final Channel warning = new Channel();

    public static final class Channel {
        public void log(String message, Object value) {
            Log.w("FA", message + " " + value);
        }
    }
}
