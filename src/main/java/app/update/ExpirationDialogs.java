/*
 * Picks at most one expiry dialog to show and returns whether it showed one. After the hard-coded
 * expiry instant, while the counter under "ag" is below 10, it shows an expired notice with a
 * download button. Otherwise it throttles through a timestamp in the "cap" preferences and, within
 * 30 days before expiry, shows a notice with the expiry time and date.
 */
package app.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;

import androidx.fragment.app.FragmentManager;

import app.alarm.days.InfoDialogFragment;

import com.google.android.play.core.appupdate.AppGlobals;

import app.time.CalendarUtils;

import ads.consent.StringIds;

import java.util.Calendar;

public final class ExpirationDialogs {
    public static boolean showExpirationIfNeeded(FragmentManager fragmentManager, Context context) {
        // An unset counter reads as 0, so the expired notice keeps showing until 10 or more is
        // stored under "ag".
        int count = PreferenceManager.getDefaultSharedPreferences(context).getInt("ag", 0);
        if (System.currentTimeMillis() > 1746439200000L && count < 10) {
            InfoDialogFragment dialog = InfoDialogFragment.newInstance(
                "",
                context.getString(StringIds.cx_appExpiration_ThisAppVersionHasExpired)
                    + "\n"
                    + context.getString(StringIds.cx_appExpiration_PleaseDownloadLatestAppVersion)
            );
            dialog.positiveButtonText = context.getString(StringIds.cx_appVersionUtils_Download);
            dialog.show(fragmentManager, "r");
            return true;
        }
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences sharedPreferences = context.getSharedPreferences("cap", 0);
        if (!sharedPreferences.contains("a")) {
            // The first value is seeded three days and 60,000 ms in the past, so on the very first
            // call the three-day check below passes by about one minute.
            sharedPreferences.edit().putLong("a", System.currentTimeMillis() - ((long)3 * 86400000L) - 60000L).commit();
        }
        // Reminds at most once every three days.
        if (currentTimeMillis > ((long)3 * 86400000L) + sharedPreferences.getLong("a", System.currentTimeMillis())) {
            // The timestamp is renewed whenever three days have passed, even outside the 30-day
            // window, so the next check waits another three days either way.
            context.getSharedPreferences("cap", 0).edit().putLong("a", System.currentTimeMillis()).commit();
            // Only within the last 30 days before expiry.
            if (System.currentTimeMillis() > 1746439200000L - ((long)30 * 86400000L)) {
                String expiresOnText = context.getString(StringIds.cx_appExpiration_ThisAppVersionWillExpireOn) + " ";
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(1746439200000L);
                Boolean is24HourFormat = Boolean.valueOf(DateFormat.is24HourFormat(context));
                // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, formatted by the device's
                // 12- or 24-hour setting and followed by the localized date.
                String dateTimeText = AppGlobals.formatTime(
                    calendar.get(11),
                    calendar.get(12),
                    is24HourFormat,
                    true
                ) + " " + CalendarUtils.formatDate(calendar.getTimeInMillis(), context);
                String downloadText = "\n\n" + context.getString(StringIds.cx_appExpiration_PleaseDownloadLatestAppVersion);
                InfoDialogFragment dialog = InfoDialogFragment.newInstance("", expiresOnText + dateTimeText + downloadText);
                dialog.positiveButtonText = context.getString(StringIds.cx_appVersionUtils_Download);
                dialog.show(fragmentManager, "ac");
                return true;
            }
        }
        return false;
    }
}
