/*
 * Gives BannerAdsHandler the container id, ad view id and name it needs for the tablet banner. The
 * base class does the rest.
 */
package com.drabedex.alarmclock.lib.free.ads;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import com.drabedex.ads.banner.BannerAdsHandler;

import app.resources2.ViewIds;

public class TabletActivityAdsHandler extends BannerAdsHandler
{
    @Override
    public final int getAdContainerId() {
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
        // This name is the only difference from the phone handler, which returns the same two view
        // ids.
        return "tabletbanner";
    }

    public TabletActivityAdsHandler(Activity activity, Lifecycle fragment)
    {
        super(activity, fragment);
    }
}
