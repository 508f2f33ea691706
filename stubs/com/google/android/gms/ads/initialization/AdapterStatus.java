// Stand-in for the AdMob SDK's AdapterStatus; called members only.
package com.google.android.gms.ads.initialization;

public class AdapterStatus {
    public String getDescription() { return ""; }

    public int getLatency() { return 0; }
}
