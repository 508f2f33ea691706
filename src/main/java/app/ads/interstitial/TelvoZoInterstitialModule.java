/*
 * Tries ad units one at a time, in the order an AdUnitIterator gives them, and moves to the next
 * unit after each failure. load asks smartLoader for user stats. The constructor registers this
 * module as smartLoader's OnConfigReadyListener; onConfigReady builds the iterator from the
 * config, the stats and the SIM country code, then starts the first unit. Each unit gets a fresh
 * AdmobLoadStep from CommonUtils.createAdUnit, whose LoadCallback reports back through
 * onAdUnitFailed or onLoaded, and results are recorded with smartLoader. isLoaded and show go
 * through the current step, and release detaches the manager so callbacks that arrive later stop
 * early.
 */
package app.ads.interstitial;

import androidx.datastore.preferences.protobuf.NetworkChecks;
import androidx.fragment.app.FragmentActivity;

import com.drabedex.ads.interstitial.InterstitialAdModule;
import com.drabedex.ads.interstitial.InterstitialAdsHandler;

import app.common.CommonUtils;
import network.NetworkType;
import utils.AppUtils;

import java.util.Objects;

import telvozo.AdUnit;
import telvozo.AdUnitIterator;
import telvozo.TelvoZoConfig;
import telvozo.TelvoZoManager;
import telvozo.TelvoZoUserStats;

public final class TelvoZoInterstitialModule extends InterstitialAdModule implements TelvoZoManager.OnConfigReadyListener {
    /**
     * The step for currentAdUnit. It is replaced on each move to the next unit, and it is null
     * after unloadAd or when createAdUnit returns null.
     */
    public AdmobLoadStep admobStep;
    public AdUnitIterator adUnitIterator;
    public AdUnit currentAdUnit;
    /**
     * Set to currentAdUnit by LoadCallback, and only when that unit's ad loads.
     */
    public AdUnit selectedAdUnit;
    public TelvoZoManager smartLoader;
    /**
     * Repeated loads of the current unit. This module moves on to the next unit instead of
     * repeating one, so it stays 0 and every success is recorded.
     */
    public int attempts = 0;

    @Override
    public final void onConfigReady(TelvoZoConfig telvoZoConfig, TelvoZoUserStats telvoZoUserStats) {
        boolean loadNextAdUnit;
        try {
            // A null config counts as a failed load, and so does an iterator with no units.
            if (telvoZoConfig != null) {
                this.adUnitIterator = new AdUnitIterator(this.activity, telvoZoConfig, telvoZoUserStats, AppUtils.getSimCountryCode(this.activity));
                loadNextAdUnit = loadNextAdUnit();
            } else {
                loadNextAdUnit = false;
            }
            if (!loadNextAdUnit) {
                onLoadFailed();
            }
        } catch (Exception e) {
            CommonUtils.reportError(e);
            onLoadFailed();
        }
    }

    /**
     * Not ready when the network type is 2, even when NetworkChecks.isConnected accepts it.
     */
    @Override
    public final boolean isReady() {
        int networkType = NetworkType.getConnectionType(this.activity);
        boolean d = NetworkChecks.isConnected(networkType);
        if (d) {
            return networkType != 2;
        }
        return false;
    }

    @Override
    public final boolean isLoaded() {
        AdmobLoadStep admobStep = this.admobStep;
        return admobStep != null && admobStep.hasInterstitial();
    }

    @Override
    public final void load() {
        TelvoZoManager telvoZoManager = this.smartLoader;
        if (telvoZoManager != null) {
            telvoZoManager.loadUserStats();
        }
    }

    @Override
    public final void release() {
        unloadAd();
        try {
            TelvoZoManager telvoZoManager = this.smartLoader;
            if (telvoZoManager != null) {
                // Release marks the manager released, removes its pending messages whose what is
                // 0, drops its listener and nulls smartLoader. onAdUnitFailed and LoadCallback
                // both check smartLoader, so later callbacks stop there.
                telvoZoManager.released = true;
                telvoZoManager.handler.removeMessages(0);
                telvoZoManager.listener = null;
                this.smartLoader = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void unloadAd() {
        try {
            AdmobLoadStep admobStep = this.admobStep;
            if (admobStep != null) {
                admobStep.tearDown();
                this.admobStep = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean show() {
        if (!isLoaded()) {
            return false;
        }
        this.admobStep.show();
        return true;
    }

    public TelvoZoInterstitialModule(FragmentActivity activity, InterstitialAdsHandler interstitialAdsHandler, String str) {
        super(activity, interstitialAdsHandler);
        this.smartLoader = new TelvoZoManager(activity.getApplicationContext(), this, str, "TelvoZoInterstitial", "TelvoZoInterstitialUserStats", interstitialAdsHandler.options);
    }

    /**
     * Returns false only when the iterator is empty or an exception occurs; true means a unit was
     * taken, even if no step could be made for it. For example, with units A and B, A's failure
     * comes here through onAdUnitFailed and starts B; B's failure then finds the iterator empty,
     * returns false and leads to onLoadFailed.
     */
    public final boolean loadNextAdUnit() {
        if (!this.adUnitIterator.hasNext()) {
            return false;
        }
        try {
            AdmobLoadStep admobLoadStep = this.admobStep;
            if (admobLoadStep != null) {
                try {
                    // The previous step is torn down first, so its queued runnables and its ad
                    // callback are detached before a new step takes over.
                    admobLoadStep.tearDown();
                } catch (Exception e) {
                    CommonUtils.reportError(e);
                }
                this.admobStep = null;
            }
            this.currentAdUnit = this.adUnitIterator.next();
            this.currentAdUnit.toString();
            AdmobLoadStep createAdUnit = CommonUtils.createAdUnit(this, this.currentAdUnit.getNetwork().getName());
            this.admobStep = createAdUnit;
            if (createAdUnit != null) {
                createAdUnit.start(this.currentAdUnit);
            } else {
                // When no step exists for this network, the unit is treated as a failed load,
                // which records the failure and calls back into this method for the next unit.
                onAdUnitFailed();
            }
            return true;
        } catch (Exception e2) {
            e2.printStackTrace();
            CommonUtils.reportError(e2);
            return false;
        }
    }

    public final void onAdUnitFailed() {
        // Without an activity, or after release, a failure is neither recorded nor moved past.
        if (this.activity != null && this.smartLoader != null) {
            AdUnit adUnit = this.currentAdUnit;
            if (adUnit != null) {
                Objects.toString(adUnit);
                this.smartLoader.recordResult(this.currentAdUnit, false);
            }
            if (!loadNextAdUnit()) {
                onLoadFailed();
            }
        }
    }
}
