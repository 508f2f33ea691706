package adshost;

import adsconfig.AdsConfig;

/** The main screen's ad settings. */
public interface MainActivityCallback {
    AdsConfig createAdsConfig();
}
