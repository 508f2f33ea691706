package app.rating;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import ads.consent.StringIds;
import utils.AppUtils;

/**
 * Asks the user to rate the app. "No thanks" stores show_never, after which the dialog (and the
 * list's rate menu item) stays hidden; "Remind me later" only closes it.
 */
public final class RateDialog {
    public final FragmentActivity activity;

    private RateDialog(FragmentActivity activity) {
        this.activity = activity;
    }

    public static RateDialog getInstance(FragmentActivity activity) {
        return new RateDialog(activity);
    }

    public void show() {
        SharedPreferences prefs = com.google.android.play.core.appupdate.d_2.u(activity);
        if (prefs.getBoolean("show_never", false) || activity.isFinishing()) {
            return;
        }
        Context c = activity;
        new AlertDialog.Builder(activity)
                .setTitle(AppUtils.getLocalizedString(StringIds.Rate, c))
                .setMessage(AppUtils.getLocalizedString(StringIds.RateInfo, c))
                .setPositiveButton(AppUtils.getLocalizedString(StringIds.Rate, c), (d, w) -> {
                    prefs.edit().putBoolean("show_never", true).apply();
                    String id = activity.getPackageName();
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
                    }
                })
                .setNeutralButton(AppUtils.getLocalizedString(StringIds.RateRemindMeLater, c), null)
                .setNegativeButton(AppUtils.getLocalizedString(StringIds.RateNoThanks, c),
                        (d, w) -> prefs.edit().putBoolean("show_never", true).apply())
                .show();
    }
}
