/*
 * Judges one day against a monthly rule: selected on the start's own calendar day, and repeated on
 * a later day that falls on dayOfMonth a multiple of intervalMonths months on.
 */
package calendarrepeat;

import java.util.Calendar;

/**
 * Repeats on dayOfMonth every intervalMonths months after the start day; an interval below 1
 * never repeats.
 */
public class RepeatedDayMonthly extends RepeatRule {
    public int intervalMonths;
    public int dayOfMonth;

    @Override
    public RepeatInfo getRepeatInfo(long dayMillis) {
        RepeatInfo info = new RepeatInfo();
        info.selected = sameDay(dayMillis, startMillis);
        if (!info.selected && intervalMonths > 0 && dayMillis > startMillis) {
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(startMillis);
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(dayMillis);
            // Counts whole calendar months and ignores days: start MONTH 10 and day MONTH 1 a year
            // later give 12 + 1 - 10 = 3, a repeat for interval 3 but not 2.
            int months = (day.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12
                    + day.get(Calendar.MONTH) - start.get(Calendar.MONTH);
            info.repeated = day.get(Calendar.DAY_OF_MONTH) == dayOfMonth && months % intervalMonths == 0;
        }
        info.allowed = info.selected || info.repeated;
        return info;
    }
}
