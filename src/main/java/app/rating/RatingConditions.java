package app.rating;

import android.content.Context;

import com.google.android.play.core.appupdate.d_2;

/** When the app may ask for a rating: not after "never", and not before a "later" has run out. */
public final class RatingConditions
{
    private RatingConditions()
    {
    }

    public static boolean isReady(Context context)
    {
        return !d_2.u(context).getBoolean("show_never", false)
                && System.currentTimeMillis() >= d_2.u(context).getLong(RateDialog.KEY_REMIND_AFTER, 0L);
    }
}
