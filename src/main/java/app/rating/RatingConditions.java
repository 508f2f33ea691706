package app.rating;

import android.content.Context;

import com.google.android.play.core.appupdate.AppGlobals;

/** When the app may ask for a rating: not after "never", and not before a "later" has run out. */
public final class RatingConditions
{
    private RatingConditions()
    {
    }

    public static boolean isReady(Context context)
    {
        return !AppGlobals.defaultPreferences(context).getBoolean("show_never", false)
                && System.currentTimeMillis() >= AppGlobals.defaultPreferences(context).getLong(RateDialog.KEY_REMIND_AFTER, 0L);
    }
}
