package lib.shared.time.days;

import java.util.Calendar;

import app.time.AlarmAudio;

/**
 * Weekday flags as a bit mask (bit 0 Monday .. bit 6 Sunday) and as an array in week order, which
 * starts on Monday, or on Sunday when startsOnSunday is set.
 */
public final class DaysOfWeekUtils {
    public final int bits;
    public final boolean startsOnSunday;

    public DaysOfWeekUtils(boolean[] days, boolean startsOnSunday) {
        this.startsOnSunday = startsOnSunday;
        int mask = 0;
        for (int i = 0; i < 7; i++) {
            if (days[i]) {
                mask |= 1 << bitOf(i, startsOnSunday);
            }
        }
        bits = mask;
    }

    public DaysOfWeekUtils(int bits, boolean startsOnSunday) {
        this.bits = bits & 0x7f;
        this.startsOnSunday = startsOnSunday;
    }

    /** Bit of the day at index i of the week order: with Sunday first, index 0 is bit 6. */
    static int bitOf(int index, boolean startsOnSunday) {
        return startsOnSunday ? (index + 6) % 7 : index;
    }

    public boolean[] toBooleanArray() {
        boolean[] days = new boolean[7];
        for (int i = 0; i < 7; i++) {
            days[i] = (bits & (1 << bitOf(i, startsOnSunday))) != 0;
        }
        return days;
    }

    /** The short names of the flagged days in week order, joined by ", ". */
    public String getSummaryText() {
        return AlarmAudio.getDaysOfWeekString(toBooleanArray(), -1, startsOnSunday);
    }

    /** Short weekday names in week order. */
    public static CharSequence[] entries(boolean startsOnSunday) {
        return AlarmAudio.getNames(startsOnSunday);
    }

    /** Index of the calendar's day in week order. */
    public static int firstDayOfWeek(Calendar calendar, boolean startsOnSunday) {
        return AlarmAudio.dayIndex(startsOnSunday, calendar);
    }
}
