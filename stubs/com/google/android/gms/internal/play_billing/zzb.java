// Stand-in for Play Billing library internals (not served by any registry): only the members the app calls.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

/** Billing library logger. */
public final class zzb {
    private zzb() {
    }

    public static void zzl(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
