package banners;

import android.app.Activity;

import com.drabedex.ads.banner.BannerAdsHandler;
import com.google.android.gms.ads.AdSize;

import app.ads.AdBanner;

/** The phone screen's banner of the given ad unit and size. */
public final class PhoneAdBanner extends AdBanner {
    public PhoneAdBanner(String adUnitId, AdSize adSize, BannerAdsHandler handler, Activity activity) {
        super(adUnitId, adSize, handler, activity);
    }
}
