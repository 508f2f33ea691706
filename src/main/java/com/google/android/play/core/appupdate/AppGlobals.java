package com.google.android.play.core.appupdate;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.update.StateProvider;
import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;
import translation.CacheHolder;

/**
 * The app's service locator: stateProvider holds the components the application wires at start,
 * strings() the string resolver, appUpdateComponent the process-wide app-update component. Also
 * small calendar, text and unit helpers the code shares.
 */
public final class AppGlobals {
    public static StateProvider stateProvider;

    /** The shared app-update component, made once per process by its first user. */
    public static AppUpdateComponent appUpdateComponent;

    /** The calendar colour theme, made once by the first days dialog and shared. */
    public static calendarcolors.CalendarColorsProvider calendarColors;

    /** Index of the screen shown. */
    public static int screenIndex;

    private static final CacheHolder.Access strings = new CacheHolder.Access();

    private AppGlobals() {
    }

    public static CacheHolder.Access strings() {
        return strings;
    }

    /** Drops seconds and milliseconds, so times compare at minute precision. */
    public static void clearSeconds(Calendar calendar) {
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** Joins the items' texts with the separator. */
    public static String join(String separator, List<?> items) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(items.get(i));
        }
        return builder.toString();
    }

    public static String join(String separator, Object[] items) {
        return join(separator, java.util.Arrays.asList(items));
    }

    /** Joins the items' texts with the separator. */
    public static String joinIterable(String separator, Iterable<?> items) {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Object item : items) {
            if (!first) {
                builder.append(separator);
            }
            first = false;
            builder.append(item);
        }
        return builder.toString();
    }

    /**
     * The editor screen of an alarm type: types 0-4 use screens 2-6 and types 5-10 screens 17-22,
     * the indexes FragmentFactory leaves to the alarm editor.
     */
    public static int editorScreenIndex(int alarmType) {
        return alarmType < 5 ? 2 + alarmType : 12 + alarmType;
    }

    /** True for the screen indexes of editorScreenIndex, which all open the alarm editor. */
    public static boolean isEditorScreen(int index) {
        return index >= 2 && index <= 6 || index >= 17 && index <= 22;
    }

    public static android.content.SharedPreferences defaultPreferences(android.content.Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Converts value from one duration unit to another. */
    public static long convertDuration(long value, DurationUnit from, DurationUnit to) {
        return DurationUnitKt.toTimeUnit(to).convert(value, DurationUnitKt.toTimeUnit(from));
    }

    /**
     * The time as text: "19:05" in 24-hour form, else "7:05" followed by the AM/PM marker when
     * showAmPm is true.
     */
    public static String formatTime(int hour, int minute, Boolean is24Hour, boolean showAmPm) {
        if (is24Hour != null && is24Hour) {
            return String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
        }
        int hour12 = hour % 12 == 0 ? 12 : hour % 12;
        String text = String.format(Locale.getDefault(), "%d:%02d", hour12, minute);
        if (showAmPm) {
            text += " " + new DateFormatSymbols().getAmPmStrings()[hour < 12 ? 0 : 1];
        }
        return text;
    }
}
