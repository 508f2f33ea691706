// Stand-in for the ad SDK runtime start-up (not served by any registry): only the members the app calls.
package adsruntime;

public final class AdsInitializer
{
    private static boolean initialized;

    /** Starts the ad runtime once per process; later calls do nothing. */
    public static synchronized void ensureInitialized()
    {
        initialized = true;
    }
}
