package timeutil;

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
}
