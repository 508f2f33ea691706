package app.ads;

import android.app.Activity;

import com.drabedex.ads.banner.BannerAdsHandler;
import com.drabedex.ads.banner.BaseBannerAd;

import com.google.android.gms.ads.AdSize;

import adsconfig.AdsConfig;

public class AdBanner extends BaseBannerAd {
    public AdBanner(
            String adUnitId,
            AdsConfig adsConfig,
            BannerAdsHandler bannerAdsHandler,
            Activity activity
    ) {
        super(adUnitId, adsConfig, bannerAdsHandler, activity);
    }

    public AdBanner(String adUnitId, AdSize adSize, BannerAdsHandler bannerAdsHandler, Activity activity) {
        super(adUnitId, new AdsConfig(), bannerAdsHandler, activity);
        this.adSize = adSize;
    }
}
