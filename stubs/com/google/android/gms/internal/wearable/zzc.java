// Stand-in for Google Play services wearable internals (not served by any registry): only the
// member the app reads.
package com.google.android.gms.internal.wearable;

public final class zzc {
    public static final int zza = 0;

    private zzc() {
    }
}
