package app.ads.interstitial;

import p8.g_2;

import telvozo.AdUnit;

public final class LoadRunnable implements Runnable {
    public final AdmobLoadStep step;

    public LoadRunnable(AdmobLoadStep admobLoadStep) {
        this.step = admobLoadStep;
    }

    /**
     * Loads using the current AdUnit's ID. The result arrives in the step's loadCallback.
     */
    @Override
    public final void run() {
        g_2.a_2 aVar = new g_2.a_2();
        g_2 g_2Var = new g_2(aVar);
        AdmobLoadStep admobLoadStep = this.step;
        b9.a_2.load(((TelvoZoInterstitialModule) admobLoadStep.a).activity, ((AdUnit) admobLoadStep.b).getId(), g_2Var, admobLoadStep.loadCallback);
    }
}
