package adshost;

/** A screen that shows banner and interstitial ads. */
public interface AdsHost {
    boolean isInterstitialReady();

    boolean canShowInterstitial();

    void reloadBanner();

    void disposeBanner();

    /** Shows an interstitial when the app has been in use long enough. */
    void showInterstitialIfDue();
}
