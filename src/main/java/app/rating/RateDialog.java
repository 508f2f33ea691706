/*
 * Builds and shows the rating prompt only when RatingConditions allows it. Its three buttons write
 * the two preferences that RatingConditions reads back. Each button saves with apply, so the
 * change is written asynchronously.
 */
package app.rating;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.google.android.play.core.appupdate.AppGlobals;

import ads.consent.StringIds;
import utils.AppUtils;

/**
 * Asks the user to rate the app: Rate opens the store page, Remind me later asks again after a
 * day, No thanks sets "show_never" so it is never asked again.
 */
public final class RateDialog
{
    /**
     * Holds an epoch-millisecond time before which the prompt stays hidden; RatingConditions reads
     * it with a default of 0, so the prompt is due until Remind me later is chosen.
     */
    public static final String KEY_REMIND_AFTER = "rate_remind_after";

    public final Context context;

    private RateDialog(Context context)
    {
        this.context = context;
    }

    public static RateDialog getInstance(Context context)
    {
        // A new instance on every call, holding only the given context; nothing is shared between
        // instances.
        return new RateDialog(context);
    }

    /** Shows the prompt only when it is due (see RatingConditions). */
    public void show()
    {
        // Returns without building a dialog when show_never is set or the remind time still lies
        // ahead.
        if(!RatingConditions.isReady(context))
            return;
        new AlertDialog.Builder(context)
                .setTitle(AppUtils.getLocalizedString(StringIds.Rate, context))
                .setMessage(AppUtils.getLocalizedString(StringIds.RateInfo, context))
                .setPositiveButton(AppUtils.getLocalizedString(StringIds.Rate, context), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Setting show_never before the store opens keeps the prompt off after
                        // Rate, whether or not the user goes on to rate.
                        AppGlobals.defaultPreferences(context).edit().putBoolean("show_never", true).apply();
                        // The market: address is handled by the store app; when no activity takes
                        // it, the same page opens through the web address.
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                        }
                    }
                })
                .setNeutralButton(AppUtils.getLocalizedString(StringIds.RateRemindMeLater, context), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // 86400000 ms is 24 hours: tapped at time T, isReady stays false until the
                        // clock reaches T + 86400000.
                        AppGlobals.defaultPreferences(context).edit().putLong(KEY_REMIND_AFTER, System.currentTimeMillis() + 86400000L).apply();
                    }
                })
                .setNegativeButton(AppUtils.getLocalizedString(StringIds.RateNoThanks, context), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The same flag as Rate, so declining and rating both end the prompts for
                        // good.
                        AppGlobals.defaultPreferences(context).edit().putBoolean("show_never", true).apply();
                    }
                })
                .show();
    }
}
