package app.ads;

import android.app.Activity;

import com.drabedex.ads.banner.BannerAdsHandler;
import com.drabedex.ads.banner.BaseBannerAd;

import adsconfig.AdsConfig;

public final class AdBanner extends BaseBannerAd {
    public AdBanner(
            String adUnitId,
            AdsConfig adsConfig,
            BannerAdsHandler bannerAdsHandler,
            Activity activity
    ) {
        super(adUnitId, adsConfig, bannerAdsHandler, activity);
    }
}
