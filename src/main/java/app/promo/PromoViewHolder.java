/*
 * Shows one promoted app in a RecyclerView row, either as a downloaded image or as a built-in app
 * row. bindPromo maps the promo's package name to hard-coded details and fills a single
 * PromoAppRow inside promoLayout. showImage, a PromoCallback method, switches to the image when
 * the file exists and falls back to bindPromo otherwise. refresh and showImage both do nothing
 * when the activity is null or finishing, and they run their view work on the UI thread, refresh
 * through PromoRebindTask. Tapping the image opens the promoted app's page with a referrer tag.
 */
package app.promo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.b0_2;
import androidx.fragment.app.FragmentActivity;

import app.callback.PromoCallback;
import app.database.FragmentArgs;
import app.moreapps.model.AppInfo;
import app.layout.R;
import app.selrelin.MoreAppsManager;
import app.promo.row.PromoAppDetails;
import app.promo.row.PromoAppRow;
import timeutil.TimeArrayUtils;

import java.io.File;

public final class PromoViewHolder extends BasePromoViewHolder implements PromoCallback, View.OnClickListener {
    /**
     * Supplies the fragment whose activity is captured once, in the constructor.
     */
    public final MoreAppsManager callback;
    /**
     * Can be null if the fragment had no activity at construction. refresh and showImage check for
     * that, but bindPromo's caller and onClick use it directly.
     */
    public final FragmentActivity activity;
    /**
     * bindPromo and onClick read promo.packageName, so this must be set before refresh, the image
     * fallback or a click runs.
     */
    public AppInfo promo;
    /**
     * promoLayout hosts the generated app row and imageLayout holds imageView; bindPromo and
     * showImage each make one of them visible and hide the other.
     */
    public final FrameLayout promoLayout;
    public final ViewGroup imageLayout;
    public final ImageView imageView;
    public final ProgressBar progressBar;

    public PromoViewHolder(View view, MoreAppsManager callback) {
        super(view);
        this.activity = callback.fragment.getActivity();
        this.callback = callback;
        this.imageView = (ImageView) view.findViewById(R.id.image);
        // Only the image view gets this listener, so onClick runs only from the image
        // presentation.
        this.imageView.setOnClickListener(this);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progress);
        this.promoLayout = (FrameLayout) view.findViewById(R.id.promo_control_layout);
        this.imageLayout = (ViewGroup) view.findViewById(R.id.promo_image_layout);
    }

    @Override
    public void refresh() {
        FragmentActivity activity = this.activity;
        if (activity == null || activity.isFinishing()) return;
        // Defers the rebind to the UI thread; the task reads promo when it runs, not when refresh
        // is called.
        activity.runOnUiThread(new PromoRebindTask(this));
    }

    public void bindPromo(AppInfo appInfo, FragmentActivity activity) {
        PromoAppDetails noneApp;
        // 8 is View.GONE and 0 is View.VISIBLE, so the image and progress views are hidden and the
        // row container is shown before the package is matched.
        this.imageLayout.setVisibility(8);
        this.progressBar.setVisibility(8);
        this.promoLayout.setVisibility(0);
        // Package names are matched case-insensitively against a fixed list. Each match fills a
        // PromoAppDetails with an icon, a localized title and description, a rating and a download
        // label; for example, the first branch gives rating 4.34 and "350 000+".
        if (appInfo.packageName.equalsIgnoreCase("com.drabedex.sportstracker")) {
            noneApp = new PromoAppDetails();
            noneApp.icon = R.drawable.icon_st;
            noneApp.title = activity.getString(R.string.promo_st_app_name);
            noneApp.description = activity.getString(R.string.promo_st_app_name_description);
            noneApp.rating = 4.34d;
            noneApp.downloads = "350 000+";
            noneApp.packageName = "com.drabedex.sportstracker";
        } else if (appInfo.packageName.equalsIgnoreCase("com.drabedex.a6w")) {
            noneApp = new PromoAppDetails();
            noneApp.icon = R.drawable.icon_a6w;
            noneApp.title = activity.getString(R.string.promo_a6w_app_name);
            noneApp.description = activity.getString(R.string.promo_a6w_app_name_description);
            noneApp.rating = 4.15d;
            noneApp.downloads = "35 000 000+";
            noneApp.packageName = "com.drabedex.a6w";
        } else if (appInfo.packageName.equalsIgnoreCase("com.drabedex.abs.ii")) {
            noneApp = new PromoAppDetails();
            noneApp.icon = R.drawable.icon_abs;
            noneApp.title = activity.getString(R.string.promo_abs_app_name);
            noneApp.description = activity.getString(R.string.promo_abs_app_name_description);
            noneApp.rating = 4.09d;
            noneApp.downloads = "2 100 000+";
            noneApp.packageName = "com.drabedex.abs.ii";
        } else if (appInfo.packageName.equalsIgnoreCase("com.drabedex.hiit")) {
            noneApp = new PromoAppDetails();
            noneApp.icon = R.drawable.icon_hiit;
            noneApp.title = activity.getString(R.string.promo_hiit_app_name);
            noneApp.description = activity.getString(R.string.promo_hiit_app_name_description);
            noneApp.rating = 3.82d;
            noneApp.downloads = "2 800 000+";
            noneApp.packageName = "com.drabedex.hiit";
        } else if (appInfo.packageName.equalsIgnoreCase("com.drabedex.dailymeasurements")) {
            noneApp = new PromoAppDetails();
            noneApp.icon = R.drawable.icon_bm;
            noneApp.title = activity.getString(R.string.promo_bmi_app_name);
            noneApp.description = activity.getString(R.string.promo_bmi_app_name_description);
            noneApp.rating = 4.08d;
            noneApp.downloads = "2 000+";
            noneApp.packageName = "com.drabedex.bmicalculator";
        } else if (appInfo.packageName.equalsIgnoreCase("com.drabedex.alarmclock")) {
            noneApp = new PromoAppDetails();
            noneApp.icon = R.drawable.icon_alarmclock;
            noneApp.title = activity.getString(R.string.promo_alarmclock_app_name);
            noneApp.description = activity.getString(R.string.promo_alarmclock_app_name_description);
            noneApp.rating = 4.15d;
            noneApp.downloads = "1 300 000+";
            noneApp.packageName = "com.drabedex.alarmclock";
        } else if (appInfo.packageName.equalsIgnoreCase("com.drabedex.hourlychime")) {
            noneApp = new PromoAppDetails();
            noneApp.icon = R.drawable.icon_chime;
            noneApp.title = activity.getString(R.string.promo_hourlychime_app_name);
            noneApp.description = activity.getString(R.string.promo_hourlychime_app_name_description);
            noneApp.rating = 4.08d;
            noneApp.downloads = "385 000+";
            noneApp.packageName = "com.drabedex.hourlychime";
        } else if (appInfo.packageName.equalsIgnoreCase("com.drabedex.home.workouts")) {
            noneApp = new PromoAppDetails();
            noneApp.icon = R.drawable.icon_hw;
            noneApp.title = activity.getString(R.string.promo_hw_app_name);
            noneApp.description = activity.getString(R.string.promo_hw_app_name_description);
            noneApp.rating = 4.33d;
            noneApp.downloads = "1 000 000+";
            noneApp.packageName = "com.drabedex.home.workouts";
        } else if (appInfo.packageName.equalsIgnoreCase("com.drabedex.gardener.calendar.notebook")) {
            noneApp = new PromoAppDetails();
            noneApp.icon = R.drawable.icon_cgc;
            noneApp.title = activity.getString(R.string.promo_cgc_app_name);
            noneApp.description = activity.getString(R.string.promo_cgc_app_name_description);
            noneApp.rating = 3.8d;
            noneApp.downloads = "1 000+";
            noneApp.packageName = "com.drabedex.gardener.calendar.notebook";
        } else {
            // Any unlisted package leaves noneApp null, so the row container is shown but no row
            // is added or updated.
            noneApp = null;
        }
        if (noneApp != null) {
            // A row is built only when the container is empty; later binds reuse child 0, so this
            // method never adds a second row.
            if (this.promoLayout.getChildCount() == 0) {
                PromoAppRow appRow = new PromoAppRow(activity, null);
                LayoutInflater.from(activity).inflate(R.layout.row_promo_apps, appRow);
                appRow.mainLayout = (ViewGroup) appRow.findViewById(R.id.rowPromo_layMain);
                appRow.iconView = (ImageView) appRow.findViewById(R.id.rowPromo_imgIcon);
                appRow.nameView = (TextView) appRow.findViewById(R.id.rowPromo_txtAppName);
                appRow.descriptionView = (TextView) appRow.findViewById(R.id.rowPromo_txtAppDescription);
                appRow.ratingView = (TextView) appRow.findViewById(R.id.rowPromo_txtRating);
                appRow.ratingStar5View = (ImageView) appRow.findViewById(R.id.rowPromo_imgRating5);
                appRow.downloadsView = (TextView) appRow.findViewById(R.id.rowPromo_txtDownloads);
                ((ImageView) appRow.findViewById(R.id.rowPromo_imgRating1)).setImageResource(R.drawable.rate_star_small_on_holo_light);
                ((ImageView) appRow.findViewById(R.id.rowPromo_imgRating2)).setImageResource(R.drawable.rate_star_small_on_holo_light);
                ((ImageView) appRow.findViewById(R.id.rowPromo_imgRating3)).setImageResource(R.drawable.rate_star_small_on_holo_light);
                ((ImageView) appRow.findViewById(R.id.rowPromo_imgRating4)).setImageResource(R.drawable.rate_star_small_on_holo_light);
                ((ImageView) appRow.findViewById(R.id.rowPromo_imgRating5)).setImageResource(R.drawable.rate_star_small_on_holo_light);
                // compact is cleared and reset called before setAppInfo on both the new and the
                // reused row, so a reused row is prepared the same way as a fresh one.
                appRow.compact = false;
                appRow.reset();
                appRow.setAppInfo(noneApp);
                this.promoLayout.addView(appRow);
                // Returning here keeps the reuse branch below from running on the row just added.
                return;
            }
            PromoAppRow appRow2 = (PromoAppRow) this.promoLayout.getChildAt(0);
            appRow2.compact = false;
            appRow2.reset();
            appRow2.setAppInfo(noneApp);
        }
    }

    @Override
    public void showImage(File file) {
        FragmentActivity activity = this.activity;
        if (activity == null || activity.isFinishing()) return;
        // Visibility changes and bitmap decoding both run inside this UI-thread runnable, which
        // uses the file passed in.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only an existing file switches to the image layout, hiding both the progress bar
                // and the row container.
                if (file != null && file.exists()) {
                    PromoViewHolder.this.progressBar.setVisibility(8);
                    PromoViewHolder.this.promoLayout.setVisibility(8);
                    PromoViewHolder.this.imageLayout.setVisibility(0);
                    // The whole file is decoded on the UI thread. setAdjustViewBounds lets the
                    // view keep the bitmap's aspect ratio, and requestLayout makes the row measure
                    // again for the new image.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    PromoViewHolder.this.imageView.setImageBitmap(bitmap);
                    PromoViewHolder.this.imageView.setAdjustViewBounds(true);
                    PromoViewHolder.this.imageView.requestLayout();
                    return;
                }
                // No image available: fall back to the promo row
                PromoViewHolder.this.bindPromo(PromoViewHolder.this.promo, PromoViewHolder.this.activity);
            }
        });
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = this.activity;
        // The referrer builder gets source "imageappwall", and its built string is passed as the
        // tag when the page for promo.packageName is opened.
        FragmentArgs builder = b0_2.getPromoReferrer(activity);
        builder.source = "imageappwall";
        String tag = builder.build();
        TimeArrayUtils.startAppPage(activity, this.promo.packageName, tag);
    }
}
