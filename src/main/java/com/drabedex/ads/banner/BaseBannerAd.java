/*
 * Loads one AdMob banner for a fixed ad unit and reports the outcome to its BannerAdsHandler,
 * which places the view on success or moves on to its next module on failure. Each load builds a
 * fresh AdView, and destroy releases the latest one.
 */
package com.drabedex.ads.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import adsconfig.AdsConfig;

/**
 * An AdMob banner for one ad unit, at the size given by the screen.
 */
public class BaseBannerAd implements BannerModule
{
    public final String adUnitId;
    public final AdsConfig adsConfig;
    public final BannerAdsHandler handler;
    public final Activity activity;
    public AdSize adSize = AdSize.BANNER;
    public AdView adView;

    public BaseBannerAd(String adUnitId, AdsConfig adsConfig, BannerAdsHandler handler, Activity activity)
    {
        this.adUnitId = adUnitId;
        this.adsConfig = adsConfig;
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void load(ViewGroup container, AdsConfig config)
    {
        final AdView view = new AdView(activity);
        // The handler destroys its modules before a fresh load, so this field holds the one live
        // view.
        adView = view;
        view.setAdUnitId(adUnitId);
        view.setAdSize(adSize);
        view.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Passes this module along with the view, so the handler can ignore a late answer
                // from a module that is no longer current.
                handler.onBannerLoaded(BaseBannerAd.this, view);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                handler.onBannerFailed(BaseBannerAd.this);
            }
        });
        view.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void destroy()
    {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
