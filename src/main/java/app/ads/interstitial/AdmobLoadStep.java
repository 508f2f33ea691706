/*
 * Holds the ad loaded for one AdUnit and routes its work through the owning
 * TelvoZoInterstitialModule's handler. start posts loadRunnable, show posts showRunnable once an
 * ad is held, and tearDown removes both runnables and detaches the ad. LoadCallback fills
 * interstitialAd and FullScreenCallback clears it, so hasInterstitial is the step's only test for
 * a loaded ad.
 */
package app.ads.interstitial;

import androidx.appcompat.widget.AdLoadStep;

import com.drabedex.ads.interstitial.InterstitialAdModule;

import java.util.Objects;

import telvozo.AdUnit;

/**
 * One load-and-show attempt for a single AdUnit. The code casts the module it works with from
 * module and the unit from adUnit.
 */
public final class AdmobLoadStep extends AdLoadStep {
    /**
     * Set by LoadCallback on success; cleared by FullScreenCallback after showing, or by tearDown.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    public LoadRunnable loadRunnable;
    public LoadCallback loadCallback;
    public FullScreenCallback fullScreenCallback;
    public ShowRunnable showRunnable;

    @Override
    public final void start(AdUnit adUnit) {
        // super.start is called before the load is queued, because LoadRunnable reads this step's
        // adUnit and module when it runs.
        super.start(adUnit);
        InterstitialAdModule module = (TelvoZoInterstitialModule) this.module;
        // With no module there is no handler to post to, so nothing is loaded.
        if (module != null) {
            module.post(this.loadRunnable);
        }
    }

    @Override
    public final void tearDown() {
        InterstitialAdModule module = (TelvoZoInterstitialModule) this.module;
        if (module != null) {
            module.handler.pendingRunnables.remove(this.showRunnable);
        }
        InterstitialAdModule module2 = (TelvoZoInterstitialModule) this.module;
        if (module2 != null) {
            module2.handler.pendingRunnables.remove(this.loadRunnable);
        }
        // Pending runnables are removed before super.tearDown and before the ad is detached, so no
        // queued load or show is left to run after teardown.
        super.tearDown();
        com.google.android.gms.ads.interstitial.InterstitialAd r0 = this.interstitialAd;
        if (r0 != null) {
            try {
                r0.setFullScreenContentCallback(null);
                this.interstitialAd = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void show() {
        super.show();
        // When no ad is held yet, nothing is queued, so calling show before the load finishes has
        // no effect.
        if (hasInterstitial()) {
            InterstitialAdModule module = (TelvoZoInterstitialModule) this.module;
            if (module != null) {
                module.post(this.showRunnable);
            }
        } else {
            Objects.toString((AdUnit) this.adUnit);
        }
    }

    public final boolean hasInterstitial() {
        return this.interstitialAd != null;
    }
}
