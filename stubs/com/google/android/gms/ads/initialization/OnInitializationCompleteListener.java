// Stand-in for the AdMob SDK's OnInitializationCompleteListener; called members only.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
