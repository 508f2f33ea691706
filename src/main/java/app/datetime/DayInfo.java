/*
 * Captures one calendar day from a millisecond time: the time as left by CalendarUtils.clearTime,
 * the locale's weekday name and a formatted date, plus a selected flag that starts false.
 */
package app.datetime;

import android.content.Context;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import app.time.CalendarUtils;

public final class DayInfo {
    public final String weekdayName;
    public final long   timeMillis;
    public final String dateText;
    public       boolean selected;

    public DayInfo(final long timeInMillis, final Context context) {
        final Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timeInMillis);
        CalendarUtils.clearTime(instance);
        this.timeMillis = instance.getTimeInMillis();
        // Field 7 is Calendar.DAY_OF_WEEK, 1 for Sunday through 7 for Saturday; getWeekdays()
        // leaves index 0 empty, so this value indexes the array directly.
        this.weekdayName = new DateFormatSymbols().getWeekdays()[instance.get(7)];
        this.dateText = CalendarUtils.formatDate(this.timeMillis, context);
    }
}
