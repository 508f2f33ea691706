/*
 * Opens the Play Store page of the app that a cross-promotion banner currently advertises when the
 * banner is tapped. A campaign referrer is added when a banner handler is present.
 */
package ads.consent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.drabedex.ads.banner.BannerAdsHandler;

public final class BannerClickListener implements View.OnClickListener
{
    public final CrossPromoBanner item;
    public final BannerAdsHandler handler;
    public final Context context;

    public BannerClickListener(CrossPromoBanner item, BannerAdsHandler handler, Activity context)
    {
        this.item    = item;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public final void onClick(View view)
    {
        CrossPromoBanner item = this.item;
        BannerAdsHandler handler = this.handler;
        Context context = this.context;

        // With no handler the referrer stays empty, so the store link carries only the package id.
        String referrer = "";
        if (handler != null) {
            final String medium = handler.getReferrerMedium();
            if (!TextUtils.isEmpty(medium)) {
                referrer = "utm_source=cacinappad&utm_medium=" + medium;
            }
            else {
                referrer = "utm_source=cacinappad";
            }
            // Encoding turns '=' and '&' into escapes, so the whole campaign string travels as one
            // referrer value. For example, medium "home" gives
            // "&referrer=utm_source%3Dcacinappad%26utm_medium%3Dhome".
            referrer = Uri.encode(referrer);
            referrer="&referrer="+referrer;
        }

        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + item.targetPackage + referrer)));
        }
        catch (Exception ignored) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + item.targetPackage + referrer)));
        }
    }
}
