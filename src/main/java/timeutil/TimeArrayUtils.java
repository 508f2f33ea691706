package timeutil;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.util.Calendar;

import app.time.CalendarUtils;

/**
 * Tests a time against a list of skipped days. The list holds day starts (midnight); a time
 * matches when its own day start equals an entry, or is one hour off it (the two midnights lie on
 * either side of a daylight-saving change).
 */
public final class TimeArrayUtils {
    private TimeArrayUtils() {
    }

    public static boolean contains(long time, long[] days) {
        if (days == null || days.length == 0) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        CalendarUtils.clearTime(calendar);
        long dayStart = calendar.getTimeInMillis();
        for (long day : days) {
            if (dayStart == day || dayStart == day - 3600000L || dayStart == day + 3600000L) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsTime(long time, long[] days) {
        return contains(time, days);
    }

    /**
     * Opens the store page of the package with the referrer tag; the store's web page when no
     * store app is installed.
     */
    public static void startAppPage(Activity activity, String packageName, String referrer) {
        String query = packageName + "&referrer=" + Uri.encode(referrer);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + query)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + query)));
        }
    }
}
