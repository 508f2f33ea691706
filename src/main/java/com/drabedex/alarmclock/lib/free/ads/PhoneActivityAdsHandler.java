/*
 * Gives BannerAdsHandler the container id, ad view id and name it needs for the phone banner. The
 * base class does all other work with the activity and lifecycle passed in.
 */
package com.drabedex.alarmclock.lib.free.ads;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import com.drabedex.ads.banner.BannerAdsHandler;

import app.resources2.ViewIds;

public class PhoneActivityAdsHandler extends BannerAdsHandler
{
    @Override
    public final int getAdContainerId()
    {
        return ViewIds.vhtw_bfrSvamjbvSnwlaijtk;
    }

    @Override
    public final int getAdViewId()
    {
        return ViewIds.vhtw_bfrSvamjbvMnuf;
    }

    @Override
    public final String getBannerName()
    {
        // This name is the only difference from the tablet handler, which returns the same two
        // view ids.
        return "phonebanner";
    }

    public PhoneActivityAdsHandler(Activity activity, Lifecycle fragment)
    {
        super(activity, fragment);
    }
}
