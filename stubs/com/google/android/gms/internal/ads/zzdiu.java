// Stand-in for the Google Mobile Ads SDK type of this name (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public interface zzdiu {
    void zzs();
}
