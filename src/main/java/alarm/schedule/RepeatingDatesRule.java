/*
 * Matches a date that lies a whole number of intervalDays steps after any of the start timestamps,
 * with all comparisons made at the start of the day.
 */
package alarm.schedule;

import app.calendar.DateRule;
import app.time.CalendarUtils;

import java.util.Calendar;

public final class RepeatingDatesRule extends DateRule
{
    public final long[] timestamps;
    public final int     intervalDays;

    public RepeatingDatesRule(long[] timestamps, int intervalDays)
    {
        this.timestamps = timestamps;
        this.intervalDays = intervalDays;
    }

    @Override
    public final boolean matchesDate(Calendar calendar, boolean fixForHistoricTimes)
    {
        // The query is copied so clearing its time leaves the caller's calendar unchanged.
        Calendar clear = Calendar.getInstance();
        clear.setTimeInMillis(calendar.getTimeInMillis());
        CalendarUtils.clearTime(clear);

        Calendar c = Calendar.getInstance();
        for (int i = 0; i < timestamps.length; i++)
        {
            c.setTimeInMillis(timestamps[i]);
            CalendarUtils.clearTime(c);

            // Step forward by the interval until the given date is reached
            while (c.getTimeInMillis() < clear.getTimeInMillis())
            {
                // The time is cleared again after each step; for example, a start on the 1st with
                // intervalDays 7 steps through the 8th and 15th, and a query for the 15th stops
                // there.
                c.add(Calendar.DATE, intervalDays);
                CalendarUtils.clearTime(c);
            }

            // This test uses the caller's uncleared time, not clear, so a match requires the given
            // calendar to already hold a day start, within one hour.
            if (c.getTimeInMillis() == calendar.getTimeInMillis()
                    || c.getTimeInMillis() + 3600000L == calendar.getTimeInMillis()
                    || c.getTimeInMillis() - 3600000L == calendar.getTimeInMillis())
                return true;
        }
        return false;
    }
}
