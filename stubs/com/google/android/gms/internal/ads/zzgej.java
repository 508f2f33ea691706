// Stand-in for ad SDK / measurement internals that the optimiser merged into the app (no registry serves them): only the members the app calls.
package com.google.android.gms.internal.ads;

/** Callback of an SDK future: zza on failure, zzb with the result. */
public interface zzgej {
    void zza(Throwable error);

    void zzb(Object result);
}
