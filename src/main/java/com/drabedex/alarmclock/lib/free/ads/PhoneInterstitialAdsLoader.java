/*
 * Binds InterstitialAdsHandler to a FragmentActivity and Lifecycle under a phone-specific class
 * name and adds no behavior.
 */
package com.drabedex.alarmclock.lib.free.ads;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.drabedex.ads.interstitial.InterstitialAdsHandler;

public class PhoneInterstitialAdsLoader extends InterstitialAdsHandler
{
    public PhoneInterstitialAdsLoader(FragmentActivity activity, Lifecycle fragment)
    {
        super(activity, fragment);
    }
}
