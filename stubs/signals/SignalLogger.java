// Stand-in for the ad SDK's signal logger (not served by any registry); called members only.
package signals;

import android.util.Pair;

public final class SignalLogger {
    @SafeVarargs
    public static void log(Object sink, Object context, String event, Pair<String, String>... params) {
    }
}
