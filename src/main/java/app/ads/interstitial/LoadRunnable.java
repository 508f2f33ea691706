/*
 * Posted by AdmobLoadStep.start, it starts a Google Mobile Ads interstitial load for the step's
 * AdUnit id with a default AdRequest. It uses the module's activity and sends the result to the
 * step's LoadCallback.
 */
package app.ads.interstitial;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import telvozo.AdUnit;

public final class LoadRunnable implements Runnable {
    public final AdmobLoadStep step;

    public LoadRunnable(AdmobLoadStep admobLoadStep) {
        this.step = admobLoadStep;
    }

    @Override
    public final void run() {
        AdRequest g_2Var = new AdRequest.Builder().build();
        AdmobLoadStep admobLoadStep = this.step;
        InterstitialAd.load(((TelvoZoInterstitialModule) admobLoadStep.module).activity, ((AdUnit) admobLoadStep.adUnit).getId(), g_2Var, admobLoadStep.loadCallback);
    }
}
