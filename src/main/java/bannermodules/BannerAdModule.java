package bannermodules;

import android.app.Activity;

import com.drabedex.ads.banner.BannerAdsHandler;
import com.drabedex.ads.banner.BaseBannerAd;

import adsconfig.AdsConfig;

/** The first banner source of a screen: a standard banner of the given ad unit. */
public final class BannerAdModule extends BaseBannerAd {
    public BannerAdModule(Activity activity, BannerAdsHandler handler, String adUnitId) {
        super(adUnitId, new AdsConfig(), handler, activity);
    }
}
