// Stand-in for the AdMob SDK's FullScreenContentCallback; called members only.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() { }
}
