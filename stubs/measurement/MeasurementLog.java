// Stand-in for ad SDK / measurement internals that the optimiser merged into the app (no registry serves them): only the members the app calls.
package measurement;

import android.util.Log;

/** The measurement log with its warning channel. */
public final class MeasurementLog {
    public final Channel warning = new Channel();

    public static final class Channel {
        public void log(String message, Object arg) {
            Log.w("Measurement", message + " " + arg);
        }
    }
}
