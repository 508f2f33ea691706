// Stand-in for the ad SDK runtime (not served by any registry); called members only.
package adsruntime;

public final class AdsRuntime {
    public static final AdsRuntime instance = new AdsRuntime();
    public final CrashReporter crashReporter = new CrashReporter();

    public static final class CrashReporter {
        public Throwable lastError;

        public void zzw(Throwable error, String where) {
            lastError = error;
        }
    }
}
