// Stand-in for ad SDK / measurement internals that the optimiser merged into the app (no registry serves them): only the members the app calls.
package adsruntime;

import android.util.Log;

/** The ad runtime: holds its crash reporter. */
public final class AdsRuntime {
    public static final AdsRuntime instance = new AdsRuntime();
    public final CrashReporter crashReporter = new CrashReporter();

    public static final class CrashReporter {
        public void zzw(Throwable error, String where) {
            Log.w("AdsRuntime", where, error);
        }
    }
}
