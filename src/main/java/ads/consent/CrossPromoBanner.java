/*
 * Picks a promoted app for a home banner, sets the banner image and its container's background
 * color, and keeps targetPackage for BannerClickListener to open on tap. A wide skyscraper always
 * shows one fixed app. Other types draw at random among nine apps, skipping this app's own package
 * and any recent pick. Recent picks persist in preferences as one '#'-joined string.
 */
package ads.consent;

import android.app.Activity;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabedex.ads.banner.BannerAdsHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

import app.ads.BannerType;
import app.resources2.ViewIds;
import app.resources4.DrawableIds;

public final class CrossPromoBanner
{
    public final BannerType                     bannerType;
    public       ImageView                      imageView;
    /**
     * A weak reference, so the banner does not keep the container layout from being collected;
     * each use checks it again.
     */
    public final WeakReference<ViewGroup>       layoutRef;
    public       String                         targetPackage;
    /**
     * Holds the package names of recent picks, filled from preferences on the first refreshAd.
     */
    public       ArrayList                      recentAds;
    public final Random                         random = new Random(System.currentTimeMillis());

    public CrossPromoBanner(BannerType bannerType, LinearLayout layout, Activity activity)
    {
        this.bannerType = bannerType;
        this.imageView  = new ImageView(activity);
        this.layoutRef  = new WeakReference<>(layout);
    }

    /**
     * Replaces the image view made in the constructor, so the caller must add the returned view;
     * refreshAd then fills that same view.
     */
    public final ImageView createImageView(BannerAdsHandler handler, Activity activity)
    {
        imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        imageView.setId(ViewIds.ad_home);
        imageView.setOnClickListener(new BannerClickListener(this, handler, activity));
        refreshAd(activity);
        return imageView;
    }

    public final void refreshAd(Activity activity)
    {
        if (this.recentAds == null) {
            // A stored "a#b" gives ["a", "b"]; an empty value gives an empty list.
            String string = PreferenceManager.getDefaultSharedPreferences(activity).getString(" cx_ads_lastHomeAds", "");
            final ArrayList<String> list = new ArrayList<String>();
            if (string != null && string.length() != 0) {
                final String[] parts = string.split("#");
                if (parts != null && parts.length != 0) {
                    for (int i = 0; i < parts.length; ++i) {
                        list.add(parts[i].trim());
                    }
                }
            }
            this.recentAds = list;
        }

        // The skyscraper path sets a transparent container background and does not touch the
        // recent list.
        if (this.bannerType == BannerType.WIDE_SKYSCRAPER) {
            final int ad_st_sky = DrawableIds.ad_st_sky;
            this.targetPackage = "com.example.sportstracker";
            this.imageView.setBackgroundResource(ad_st_sky);
            if (this.layoutRef != null && this.layoutRef.get() != null) {
                if (!TextUtils.isEmpty((CharSequence)"")) {
                    ((ViewGroup)this.layoutRef.get()).setBackgroundColor(Color.parseColor(""));
                    return;
                }
                ((ViewGroup)this.layoutRef.get()).setBackgroundColor(0);
            }
            return;
        }

        // nextInt(9) gives 0..8. Adding 1 and taking the remainder of 9 maps 8 to 0 and moves the
        // rest up by one, so all nine choices stay equally likely.
        final int nextInt = (this.random.nextInt(9) + 1) % 9;

        final int id;
        final String s;
        if (nextInt == 0) {
            id = DrawableIds.ad_a6w;
            this.targetPackage = "com.example.a6w";
            s = "#a31a2c";
        }
        else if (nextInt == 1) {
            id = DrawableIds.ad_absii;
            this.targetPackage = "com.example.abs.ii";
            s = "#ff6f00";
        }
        else if (nextInt == 2) {
            id = DrawableIds.ad_hiit;
            this.targetPackage = "com.example.hiit";
            s = "#0994c4";
        }
        else if (nextInt == 3) {
            id = DrawableIds.ad_chime;
            this.targetPackage = "com.example.hourlychime";
            s = "#3c3d3f";
        }
        else if (nextInt == 4) {
            id = DrawableIds.ad_cac;
            this.targetPackage = "com.example.alarmclock";
            s = "#cac1b5";
        }
        else if (nextInt == 5) {
            id = DrawableIds.ad_hw;
            this.targetPackage = "com.example.home.workouts";
            s = "#e7ddd6";
        }
        else if (nextInt == 6) {
            id = DrawableIds.ad_cgc;
            this.targetPackage = "com.example.gardener.calendar.notebook";
            s = "#22200b";
        }
        else if (nextInt == 7) {
            id = DrawableIds.ad_bm;
            this.targetPackage = "com.example.dailymeasurements";
            s = "#d6a416";
        }
        else {
            id = DrawableIds.ad_st;
            this.targetPackage = "com.example.sportstracker";
            s = "#1e88e5";
        }

        // Never promotes the running app: a match draws again by calling itself.
        if (this.targetPackage.equals(activity.getPackageName())) {
            this.refreshAd(activity);
            return;
        }

        final String targetPackage = this.targetPackage;
        // A second draw in 0..8 decides whether the recent list is forgotten. n = 0 always clears
        // it, and with three entries any n up to 3 clears it.
        final int n = (this.random.nextInt(9) + 1) % 9;

        if (this.recentAds.size() >= n) {
            this.recentAds.clear();
        }

        // A pick still in the list triggers a fresh draw, including a new n, so repeats are
        // avoided until the list is cleared.
        for (int j = 0; j < this.recentAds.size(); ++j) {
            if (targetPackage.equals(this.recentAds.get(j))) {
                this.refreshAd(activity);
                return;
            }
        }

        // Once the list holds four or more, the oldest entry is dropped before the new pick is
        // added, so the list does not grow past that size.
        if (this.recentAds.size() >= 4) {
            this.recentAds.remove(0);
        }

        this.recentAds.add(this.targetPackage);
        // commit writes synchronously, so the list is saved before the banner image changes.
        PreferenceManager.getDefaultSharedPreferences(activity)
                .edit()
                .putString(" cx_ads_lastHomeAds", com.google.android.play.core.appupdate.AppGlobals.joinIterable("#", this.recentAds))
                .commit();
        this.imageView.setBackgroundResource(id);
        if (this.layoutRef == null || this.layoutRef.get() == null) {
            return;
        }

        if (!TextUtils.isEmpty(s)) {
            ((ViewGroup)this.layoutRef.get()).setBackgroundColor(Color.parseColor(s));
            return;
        }

        ((ViewGroup)this.layoutRef.get()).setBackgroundColor(0);
    }
}
