/*
 * Builds and compares Calendars at the start of a local day, using the default time zone of
 * Calendar.getInstance. The range tests compare millis against today's midnight from getCalendar,
 * and the formatting methods turn epoch millis into text. Several public methods only forward to
 * another one here, so a change to clearTime, isSameDay or formatDateTime reaches their aliases
 * too.
 */
package app.time;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Calendar helpers shared by the alarm model, its rules and the screens.
 */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    /** Sets the time of day to 00:00:00.000, keeping the date. */
    public static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static void resetTime(Calendar calendar) {
        clearTime(calendar);
    }

    public static void normalizeCalendar(Calendar calendar) {
        clearTime(calendar);
    }

    public static void normalizeDay(Calendar calendar) {
        clearTime(calendar);
    }

    public static Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        clearTime(calendar);
        return calendar;
    }

    public static Calendar getTomorrowStart() {
        Calendar calendar = getCalendar();
        // Adding one DATE rather than a day's millis keeps the result at midnight, even across a
        // daylight-saving change.
        calendar.add(Calendar.DATE, 1);
        return calendar;
    }

    /** Today at the given hour and minute, seconds cleared. */
    public static Calendar createForTime(int hour, int minute) {
        // getCalendar has already zeroed seconds and milliseconds, so only the hour and minute
        // need setting.
        Calendar calendar = getCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar;
    }

    /** Day of the week as an index: Monday 0 .. Sunday 6, or Sunday 0 .. Saturday 6 with US units. */
    public static int getDayIndex(boolean usUnits, Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7. Without US units, Monday 2 gives (2+5)%7 =
        // 0 and Sunday 1 gives 6. With US units, Sunday 1 gives 0 and Saturday 7 gives 6.
        return usUnits ? day - Calendar.SUNDAY : (day + 5) % 7;
    }

    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        // Both the year and the day of the year must match, so the same day number in different
        // years gives false; the days are taken in the default time zone.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameDate(long first, long second) {
        return isSameDay(first, second);
    }

    /** True when the day lies within the seven days that start today. */
    public static boolean isWithinRange(Calendar calendar) {
        Calendar start = getCalendar();
        Calendar end = getCalendar();
        // The window runs from today's midnight up to, but not including, midnight seven days
        // later.
        end.add(Calendar.DATE, 7);
        long time = calendar.getTimeInMillis();
        return time >= start.getTimeInMillis() && time < end.getTimeInMillis();
    }

    /** True when the day falls in the current week (Monday to Sunday). */
    public static boolean isCurrentWeek(Calendar calendar) {
        Calendar start = getCalendar();
        // Steps back by the Monday-based index to reach this week's Monday; on a Wednesday (index
        // 2) it moves back two days.
        start.add(Calendar.DATE, -getDayIndex(false, start));
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DATE, 7);
        long time = calendar.getTimeInMillis();
        return time >= start.getTimeInMillis() && time < end.getTimeInMillis();
    }

    public static String formatDate(long millis, Context context) {
        return DateFormat.getDateFormat(context).format(new Date(millis));
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDateTime(long millis, Context context) {
        // The date part follows the device's date-format setting, and the time part follows its
        // 12/24-hour preference, so the text can differ from the fixed pattern of the one-argument
        // overload.
        return formatDate(millis, context) + " " + DateFormat.getTimeFormat(context).format(new Date(millis));
    }

    public static String format(long millis) {
        return formatDateTime(millis);
    }
}
