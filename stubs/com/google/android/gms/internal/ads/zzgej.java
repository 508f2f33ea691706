// Stand-in for an AdMob SDK internal callback (not served by any registry); called members only.
package com.google.android.gms.internal.ads;

public interface zzgej {
    void zza(Throwable error);

    void zzb(Object result);
}
