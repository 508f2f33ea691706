// Stand-in for the AdMob SDK's flag table (not served by any registry); called members only.
package com.google.android.gms.internal.ads;

public final class zzbgc {
    /** Retry the signal web view set-up after a failure. */
    public static final zzbgc zzjw = new zzbgc(Boolean.FALSE);
    /** How many set-up attempts are allowed. */
    public static final zzbgc zzjx = new zzbgc(Integer.valueOf(3));

    public final Object defaultValue;

    private zzbgc(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
