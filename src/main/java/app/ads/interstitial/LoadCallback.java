/*
 * Receives the Google Mobile Ads load result for one AdmobLoadStep and passes it on to the owning
 * TelvoZoInterstitialModule. On failure, the module records it and tries the next ad unit. On
 * success, the ad is stored on the step and the step's FullScreenCallback is attached. The current
 * unit is then marked as selected, the success is recorded with smartLoader while attempts is 0,
 * and onLoaded is signalled.
 */
package app.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class LoadCallback extends InterstitialAdLoadCallback {
    public final AdmobLoadStep step;

    public LoadCallback(AdmobLoadStep admobLoadStep) {
        this.step = admobLoadStep;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        TelvoZoInterstitialModule telvoZoInterstitialModule = (TelvoZoInterstitialModule) this.step.module;
        if (telvoZoInterstitialModule != null) {
            telvoZoInterstitialModule.onAdUnitFailed();
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        InterstitialAd interstitialAd2 = interstitialAd;
        AdmobLoadStep admobStep = this.step;
        admobStep.interstitialAd = interstitialAd2;
        interstitialAd2.setFullScreenContentCallback(admobStep.fullScreenCallback);
        TelvoZoInterstitialModule telvoZoInterstitialModule = (TelvoZoInterstitialModule) admobStep.module;
        if (telvoZoInterstitialModule != null) {
            // After release the module's smartLoader is null. A load that finishes after release
            // still stores the ad on the step but reports nothing to the module.
            if (telvoZoInterstitialModule.activity != null && telvoZoInterstitialModule.smartLoader != null) {
                telvoZoInterstitialModule.selectedAdUnit = telvoZoInterstitialModule.currentAdUnit;
                // Only a first-try success is recorded; with attempts above 0 the module still
                // gets onLoaded but recordResult is skipped.
                if (telvoZoInterstitialModule.attempts == 0) {
                    telvoZoInterstitialModule.selectedAdUnit.toString();
                    telvoZoInterstitialModule.smartLoader.recordResult(telvoZoInterstitialModule.selectedAdUnit, true);
                }
                telvoZoInterstitialModule.onLoaded();
            }
        }
    }
}
