package app.time;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * The set of weekdays an alarm rings on. Bit i of the mask is day i counted from Monday (bit 0
 * Monday .. bit 6 Sunday); higher bits are kind markers that the alarm kinds keep in the mask.
 * usUnits only changes how days are listed (week starting on Sunday).
 */
public final class AlarmAudio {
    public int mask;
    public int daysBits;
    public boolean usUnits;

    public AlarmAudio(int mask, boolean usUnits) {
        this.mask = mask;
        this.daysBits = mask;
        this.usUnits = usUnits;
    }

    public boolean isDaySet(int mondayIndex) {
        return (mask & (1 << mondayIndex)) != 0;
    }

    public void setDays(int days, boolean usUnits) {
        this.mask = days;
        this.daysBits = days;
        this.usUnits = usUnits;
    }

    /** Seven flags, Monday first. */
    public boolean[] getCheckedDays() {
        boolean[] days = new boolean[7];
        for (int i = 0; i < 7; i++) {
            days[i] = isDaySet(i);
        }
        return days;
    }

    public boolean[] toDayArray() {
        return getCheckedDays();
    }

    /** Short names of the set days, in the week order of usUnits. */
    public String getDescription() {
        boolean[] days = getCheckedDays();
        boolean[] ordered = new boolean[7];
        for (int i = 0; i < 7; i++) {
            ordered[usUnits ? (i + 1) % 7 : i] = days[i];
        }
        return getDaysOfWeekString(ordered, -1, usUnits);
    }

    /** Day index of the calendar's day: Monday 0 .. Sunday 6, or Sunday 0 with US units. */
    public static int dayIndex(boolean usUnits, Calendar calendar) {
        return CalendarUtils.getDayIndex(usUnits, calendar);
    }

    public static int getDayIndex(boolean usUnits, Calendar calendar) {
        return dayIndex(usUnits, calendar);
    }

    public static int getDayOfWeek(boolean usUnits, Calendar calendar) {
        return dayIndex(usUnits, calendar);
    }

    /** The mask bit of the calendar's day. */
    public static int fromCalendar(boolean usUnits, Calendar calendar) {
        return 1 << dayIndex(false, calendar);
    }

    public static int getDaysBits(boolean usUnits, Calendar calendar) {
        return fromCalendar(usUnits, calendar);
    }

    public static int dayOfWeekIndex(boolean usUnits, Calendar calendar) {
        return dayIndex(usUnits, calendar);
    }

    /** Short weekday names in week order (Monday first, or Sunday first with US units). */
    public static String[] getNames(boolean usUnits) {
        String[] symbols = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        String[] names = new String[7];
        for (int i = 0; i < 7; i++) {
            int calendarDay = usUnits ? Calendar.SUNDAY + i : (i + 1) % 7 + 1;
            names[i] = symbols[calendarDay];
        }
        return names;
    }

    /**
     * Lists the flagged days (indexes in the order of usUnits) as short names joined by ", ",
     * starting from firstDay (or the week start when it is negative).
     */
    public static String getDaysOfWeekString(boolean[] days, int firstDay, boolean usUnits) {
        String[] names = getNames(usUnits);
        int start = firstDay < 0 ? 0 : firstDay;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            int index = (start + i) % 7;
            if (days[index]) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(names[index]);
            }
        }
        return builder.toString();
    }

    public static String formatDays(boolean[] days, int firstDay, boolean usUnits) {
        return getDaysOfWeekString(days, firstDay, usUnits);
    }

    public static String buildWeekSummary(boolean[] days, int firstDay, boolean usUnits) {
        return getDaysOfWeekString(days, firstDay, usUnits);
    }
}
