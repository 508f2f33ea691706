// Stand-in for the AdMob SDK's flag reader (not served by any registry); called members only.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.zzbgc;

public final class zzba {
    private static final zzba INSTANCE = new zzba();

    public static zzba zzc() {
        return INSTANCE;
    }

    /** The flag's value; no server config here, so its default. */
    public Object zza(zzbgc flag) {
        return flag.defaultValue;
    }
}
