/*
 * Posted by AdmobLoadStep.show, it displays the step's interstitial in the owning module's
 * activity if the step still holds one when it runs.
 */
package app.ads.interstitial;

import java.util.Objects;

import telvozo.AdUnit;

public final class ShowRunnable implements Runnable {
    public final AdmobLoadStep step;

    public ShowRunnable(AdmobLoadStep admobLoadStep) {
        this.step = admobLoadStep;
    }

    @Override
    public final void run() {
        AdmobLoadStep admobLoadStep = this.step;
        // Checked again at run time because the ad can be shown or torn down between posting and
        // running.
        if (admobLoadStep.hasInterstitial()) {
            admobLoadStep.interstitialAd.show(((TelvoZoInterstitialModule) admobLoadStep.module).activity);
        } else {
            Objects.toString((AdUnit) admobLoadStep.adUnit);
        }
    }
}
