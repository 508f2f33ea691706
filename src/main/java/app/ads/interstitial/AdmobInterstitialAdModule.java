/*
 * Loads and shows one interstitial ad for a fixed ad unit id through the Google Mobile Ads SDK,
 * and reports the result to the base module. load posts loadRunnable, which builds a default
 * AdRequest and calls InterstitialAd.load. loadCallback then either stores the ad, attaches
 * fullScreenCallback and calls onLoaded, or calls onLoadFailed. show posts showRunnable only while
 * an ad is held. When the ad reports it has appeared full-screen, the callback detaches itself and
 * clears the field, so isLoaded turns false until another load. The interstitialAd field is the
 * only state that the callbacks, runnables and public methods share.
 */
package app.ads.interstitial;

import androidx.datastore.preferences.protobuf.NetworkChecks;
import androidx.fragment.app.FragmentActivity;

import network.NetworkType;

import com.drabedex.ads.interstitial.InterstitialAdModule;
import com.drabedex.ads.interstitial.InterstitialAdsHandler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdmobInterstitialAdModule extends InterstitialAdModule {
    public final String adUnitId;
    /**
     * Null until a load succeeds, and null again after the ad has shown or been unloaded; isLoaded
     * and show depend only on this field.
     */
    public InterstitialAd interstitialAd;

    public final Runnable showRunnable = new Runnable() {
        @Override
        public final void run() {
            AdmobInterstitialAdModule admobInterstitialAdModule = AdmobInterstitialAdModule.this;
            // Checked again at run time, because the ad may have been shown or unloaded between
            // show() posting this runnable and now.
            if (admobInterstitialAdModule.isLoaded()) {
                admobInterstitialAdModule.interstitialAd.show(admobInterstitialAdModule.activity);
            } else {
                admobInterstitialAdModule.getModuleName();
            }
        }
    };

    public final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public final void onAdShowedFullScreenContent() {
            AdmobInterstitialAdModule admobInterstitialAdModule = AdmobInterstitialAdModule.this;
            InterstitialAd r0 = admobInterstitialAdModule.interstitialAd;
            if (r0 != null) {
                try {
                    // Detaching comes before clearing the field, so this callback stops acting on
                    // an ad the module no longer holds; if detaching throws, the trace is printed
                    // and the field stays set.
                    r0.setFullScreenContentCallback(null);
                    admobInterstitialAdModule.interstitialAd = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public final InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
        @Override
        public final void onAdFailedToLoad(LoadAdError loadAdError) {
            AdmobInterstitialAdModule.this.onLoadFailed();
        }

        @Override
        public final void onAdLoaded(InterstitialAd interstitialAd) {
            InterstitialAd interstitialAd2 = (InterstitialAd) interstitialAd;
            AdmobInterstitialAdModule admobInterstitialAdModule = AdmobInterstitialAdModule.this;
            admobInterstitialAdModule.interstitialAd = interstitialAd2;
            // Attaching the callback here is what later clears the field once the ad is on screen.
            interstitialAd2.setFullScreenContentCallback(admobInterstitialAdModule.fullScreenCallback);
            admobInterstitialAdModule.onLoaded();
        }
    };

    public final Runnable loadRunnable = new Runnable() {
        @Override
        public final void run() {
            AdRequest g_2Var = new AdRequest.Builder().build();
            AdmobInterstitialAdModule admobInterstitialAdModule = AdmobInterstitialAdModule.this;
            InterstitialAd.load(admobInterstitialAdModule.activity, admobInterstitialAdModule.adUnitId, g_2Var, admobInterstitialAdModule.loadCallback);
        }
    };

    public AdmobInterstitialAdModule(FragmentActivity t_2Var, final InterstitialAdsHandler interstitialAdsHandler, String str) {
        super(t_2Var, interstitialAdsHandler);
        this.adUnitId = str;
    }

    public final String getModuleName() {
        return "AdmobInterstitialAdModule";
    }

    @Override 
    public final boolean isLoaded() {
        return this.interstitialAd != null;
    }

    @Override 
    public final boolean isReady() {
        // Readiness depends only on NetworkChecks.isConnected accepting the connection type, not
        // on whether an ad is loaded.
        int networkType = NetworkType.getConnectionType(this.activity);
        return NetworkChecks.isConnected(networkType);
    }

    @Override 
    public final void load() {
        post(this.loadRunnable);
    }

    @Override 
    public final void release() {
        // Removing both runnables from the handler's pending list keeps a queued load or show from
        // running after release; they are fields, so the instances removed here are the same ones
        // passed to post.
        unloadAd();
        Runnable runnable = this.showRunnable;
        this.handler.pendingRunnables.remove(runnable);
        Runnable runnable2 = this.loadRunnable;
        this.handler.pendingRunnables.remove(runnable2);
    }

    @Override 
    public final void unloadAd() {
        InterstitialAd r0 = this.interstitialAd;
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
    public final boolean show() {
        // Returns false without posting when nothing is loaded; true means the show was queued,
        // not that the ad has appeared.
        if (!this.isLoaded()) {
            return false;
        }
        this.post(this.showRunnable);
        return true;
    }
}
