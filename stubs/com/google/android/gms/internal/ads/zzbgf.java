// Stand-in for ad SDK / measurement internals that the optimiser merged into the app (no registry serves them): only the members the app calls.
package com.google.android.gms.internal.ads;

/** SDK flag values; the stand-in keeps every flag off (false, 0). */
public final class zzbgf {
    public Object zza(Object key) {
        return key == zzbgc.zzjx ? (Object) Integer.valueOf(0) : Boolean.FALSE;
    }
}
