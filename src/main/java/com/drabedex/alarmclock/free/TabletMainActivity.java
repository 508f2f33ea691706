/*
 * Tablet version of the main screen, wiring banner and interstitial ads around BaseSplashActivity.
 * onCreate builds TabletActivityAdsHandler and TabletInterstitialAdsLoader before the base class
 * starts. onResume asks AdsConsentProvider for consent and hides ads if the user has removed them.
 * The AdsHost methods use those two objects, which onDestroy clears, so they work only between
 * create and destroy.
 */
package com.drabedex.alarmclock.free;

import com.google.android.gms.ads.AdSize;

import adshost.AdsHost;
import app.main.MainActivityCallback;

import adsconfig.AdsConfig;

import adsizes.BannerSizes;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;

import bannermodules.BannerAdModule;

import app.ads.AdBanner;
import com.drabedex.ads.interstitial.InterstitialAdModule;
import com.drabedex.ads.interstitial.InterstitialAdsHandler;
import com.drabedex.alarmclock.lib.free.ads.TabletActivityAdsHandler;
import com.drabedex.alarmclock.lib.free.ads.TabletInterstitialAdsLoader;
import com.drabedex.utils.system.android.eula.ads.AdsConsent;

import consentprovider.AdsConsentProvider;

import app.ads.interstitial.AdmobInterstitialAdModule;
import app.ads.interstitial.TelvoZoInterstitialModule;

import app.navigation.FragmentDialogController;

import app.alarm.ui.BaseSplashActivity;

import ads.consent.StringIds;

import app.cycle.CycleCalculator;

import utils.AppUtils;

public class TabletMainActivity extends BaseSplashActivity implements AdsHost, MainActivityCallback
{
    public static final int DEFAULT_STATE;
    /**
     * Banner handler used by reloadBanner and disposeBanner.
     */
    public TabletActivityAdsHandler    adsHandler;
    /**
     * Interstitial loader behind the readiness checks and showInterstitialIfDue.
     */
    public TabletInterstitialAdsLoader interstitialLoader;

    static
    {
        DEFAULT_STATE = 0;
    }

    @Override
    public final boolean isInterstitialReady()
    {
        // Delegates to the loader's isReady, which is separate from the field checks in
        // canShowInterstitial.
        return interstitialLoader.isReady();
    }

    @Override
    public final boolean canShowInterstitial()
    {
        InterstitialAdsHandler handler = interstitialLoader;
        boolean disabled = handler.disabled;
        boolean canShow = false;
        // A disabled or uninitialized loader gives false. Otherwise the answer is the current ad's
        // isLoaded, or false when no current ad is set.
        if (!disabled && handler.initialized)
        {
            InterstitialAdModule currentAd = handler.currentAd;
            if (currentAd != null)
            {
                canShow = currentAd.isLoaded();
            }
        }
        return canShow;
    }

    @Override
    public final void reloadBanner()
    {
        adsHandler.loadBanner(adsHandler.bannerConfig);
    }

    @Override
    public final void disposeBanner()
    {
        adsHandler.destroyBanner();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Built before super.onCreate so the handlers exist while the base class's onCreate runs.
        adsHandler = new TabletActivityAdsHandler(this, getLifecycle());
        adsHandler.modules.add(new BannerAdModule(this, adsHandler, AppUtils.getLocalizedString(StringIds.ChjwinSfmblAegLgwr, adsHandler.activity)));
        // A plain AdBanner takes the BannerSizes size directly in its constructor, where the phone
        // screen uses PhoneAdBanner and sets adSize afterwards.
        adsHandler.modules.add(new AdBanner(AppUtils.getLocalizedString(StringIds.AkMxjIi, this), BannerSizes.getBannerSize(this), adsHandler, this));
        interstitialLoader = new TabletInterstitialAdsLoader(this, getLifecycle());
        interstitialLoader.modules.add(new TelvoZoInterstitialModule(interstitialLoader.activity, interstitialLoader, AppUtils.getLocalizedString(StringIds.ChjwinSfmblAegLgwr, this)));
        // The TelvoZo module is added first, then the AdMob module.
        interstitialLoader.modules.add(new AdmobInterstitialAdModule(interstitialLoader.activity, interstitialLoader, AppUtils.getLocalizedString(StringIds.AkMxjIsmqbkcjhxyuIo, interstitialLoader.activity)));
        interstitialLoader.preload = false;

        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroy()
    {
        // Cleared before the base onDestroy; calling any ad method after this dereferences null.
        adsHandler = null;
        interstitialLoader = null;
        super.onDestroy();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Consent is rechecked on each resume, but only while "ap" is false and adsRemoved is
        // still false.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("ap", false))
        {
            if (!adsRemoved)
            {
                ((AdsConsent) AdsConsentProvider.get(this)).checkConsent(this, new AdsConsent.AdsConsentListener()
                {
                    // Errors from the consent check are ignored.
                    @Override
                    public final void onConsentError()
                    {

                    }

                    @Override
                    public final void onConsentResult(boolean userRemovedAds)
                    {
                        // A true result sets adsRemoved, so later resumes skip the check. It also
                        // switches the dialog controller to index 32, hides adsContainer and
                        // destroys the banner.
                        if (userRemovedAds)
                        {
                            int unused = TabletMainActivity.DEFAULT_STATE;
                            adsRemoved = true;
                            ((FragmentDialogController) helper).changer.changeIndex(32);
                            adsContainer.setVisibility(View.GONE);
                            disposeBanner();
                        }
                    }
                });
            }
        }
    }

    @Override
    public final void showInterstitialIfDue()
    {
        // The interstitial appears only when the cycle count exceeds five: 6 shows it, 5 does not.
        if (CycleCalculator.getCycleDays(this) > 5)
        {
            interstitialLoader.show();
        }
    }

    @Override
    public final AdsConfig createAdsConfig()
    {
        // The decoded host and the size values are read but not used; the default config is returned
        String str = new String(Base64.decode("Z29vZ2xlYWRzLmcuZG91YmxlY2xpY2submV0", Base64.DEFAULT));
        AdSize size = AdSize.FULL_BANNER;
        if (size.getWidth() >= 320)
        {
            int height = size.getHeight();
        }
        return new AdsConfig();
    }
}
