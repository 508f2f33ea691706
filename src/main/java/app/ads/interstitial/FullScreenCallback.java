package app.ads.interstitial;

import p8.k_2;

public final class FullScreenCallback extends k_2 {
    public final AdmobLoadStep step;

    public FullScreenCallback(AdmobLoadStep admobLoadStep) {
        this.step = admobLoadStep;
    }

    /**
     * Clears the ad once shown, so hasInterstitial turns false and the ad cannot be shown twice.
     */
    @Override
    public final void onAdShowedFullScreenContent() {
        AdmobLoadStep admobLoadStep = this.step;
        b9.a_2 r0 = admobLoadStep.interstitialAd;
        if (r0 != null) {
            try {
                r0.setFullScreenContentCallback(null);
                admobLoadStep.interstitialAd = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
