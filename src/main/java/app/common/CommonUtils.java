package app.common;

import androidx.appcompat.widget.AdLoadStep;

import app.ads.interstitial.AdmobLoadStep;
import app.ads.interstitial.FullScreenCallback;
import app.ads.interstitial.LoadCallback;
import app.ads.interstitial.LoadRunnable;
import app.ads.interstitial.ShowRunnable;
import app.ads.interstitial.TelvoZoInterstitialModule;

import reporting.ErrorReporter;

public final class CommonUtils
{
    /**
     * The load step for an ad unit of the named network; only "admob" has one, so other networks
     * give null. Every callback and runnable is bound to the same step.
     */
    public static AdmobLoadStep createAdUnit(TelvoZoInterstitialModule module, String network)
    {
        if (!"admob".equals(network)) {
            return null;
        }
        AdmobLoadStep step = new AdmobLoadStep();
        ((AdLoadStep) step).module = module;
        step.loadCallback = new LoadCallback(step);
        step.fullScreenCallback = new FullScreenCallback(step);
        step.loadRunnable = new LoadRunnable(step);
        step.showRunnable = new ShowRunnable(step);
        return step;
    }

    public static void reportError(Throwable error)
    {
        ErrorReporter.getInstance().recordException(error);
    }
}
