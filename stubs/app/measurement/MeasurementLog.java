// Stand-in for Firebase measurement internals (not served by any registry): only the members the app calls.
package app.measurement;

import android.util.Log;

/** Log channels of the measurement service, written to logcat. */
public class MeasurementLog {
    public final Channel failureLog = new Channel(Log.ERROR);
    public final Channel retryLog = new Channel(Log.WARN);

    public static LogValue wrap(String value) {
        return new LogValue(value);
    }

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void logWithArg(String message, Object arg) {
            Log.println(priority, "FA", message + ": " + arg);
        }

        public void logWithTwoArgs(Object first, String message, Object second) {
            Log.println(priority, "FA", message + ": " + first + ", " + second);
        }

        public void logWithThreeArgs(Object first, String message, Object second, Object third) {
            Log.println(priority, "FA", message + ": " + first + ", " + second + ", " + third);
        }
    }
}
