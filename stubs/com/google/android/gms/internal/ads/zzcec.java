// Stand-in for the AdMob SDK's logger (not served by any registry); called members only.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzcec {
    public static void zze(String message) {
        Log.d("Ads", message);
    }

    public static void zzh(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
