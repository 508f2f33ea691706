// Stand-in for the Google Mobile Ads SDK class of this name (no registry serves the SDK).
package com.google.android.gms.ads.internal.overlay;

import adoverlay.AdsConfig;

public class zzc {
    public boolean l;
    public AdsConfig k;
}
