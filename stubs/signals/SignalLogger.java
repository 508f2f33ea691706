// Stand-in for ad SDK / measurement internals that the optimiser merged into the app (no registry serves them): only the members the app calls.
package signals;

import android.util.Pair;

/** Logs signal events; the stand-in drops them. */
public final class SignalLogger {
    @SafeVarargs
    public static void log(Object sink, Object context, String event, Pair<String, String>... params) {
    }
}
