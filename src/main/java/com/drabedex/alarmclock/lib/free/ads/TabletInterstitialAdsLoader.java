package com.drabedex.alarmclock.lib.free.ads;

import androidx.fragment.app.t_2;
import androidx.lifecycle.l_2;

import com.drabedex.ads.interstitial.InterstitialAdsHandler;

/**
 * Passes both arguments straight to InterstitialAdsHandler and overrides nothing.
 */
public class TabletInterstitialAdsLoader extends InterstitialAdsHandler
{
    public TabletInterstitialAdsLoader(t_2 activity, l_2 fragment)
    {
        super(activity, fragment);
    }
}
