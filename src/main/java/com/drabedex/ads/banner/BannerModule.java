package com.drabedex.ads.banner;

import android.view.ViewGroup;

import adsconfig.AdsConfig;

/**
 * One source of banner ads. The handler asks its modules in order; a module answers through
 * BannerAdsHandler.onBannerLoaded or onBannerFailed.
 */
public interface BannerModule
{
    void load(ViewGroup container, AdsConfig config);

    void destroy();
}
