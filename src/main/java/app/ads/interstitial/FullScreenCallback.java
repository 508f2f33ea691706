/*
 * Once the step's interstitial has appeared full-screen, detaches this callback from the ad and
 * drops the step's reference. hasInterstitial then turns false and the module's isLoaded reports
 * no ad.
 */
package app.ads.interstitial;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class FullScreenCallback extends FullScreenContentCallback {
    public final AdmobLoadStep step;

    public FullScreenCallback(AdmobLoadStep admobLoadStep) {
        this.step = admobLoadStep;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        AdmobLoadStep admobLoadStep = this.step;
        InterstitialAd r0 = admobLoadStep.interstitialAd;
        if (r0 != null) {
            try {
                // If detaching throws, the trace is printed and the step keeps its ad reference.
                r0.setFullScreenContentCallback(null);
                admobLoadStep.interstitialAd = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
