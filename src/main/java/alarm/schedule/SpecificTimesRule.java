/*
 * Matches a date when it equals the day start of any stored timestamp, allowing one hour either
 * way.
 */
package alarm.schedule;

import app.calendar.DateRule;
import app.time.CalendarUtils;

import java.util.Calendar;

public final class SpecificTimesRule extends DateRule
{
    public final long[] timestamps;

    public SpecificTimesRule(long[] timestamps)
    {
        this.timestamps = timestamps;
    }

    @Override
    public final boolean matchesDate(Calendar calendar, boolean fixForHistoricTimes)
    {
        // A single Calendar is reused across all timestamps.
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < timestamps.length; i++)
        {
            c.setTimeInMillis(timestamps[i]);
            CalendarUtils.clearTime(c);
            // The given calendar's time is not cleared, so it must already hold a day start to
            // match.
            long calendarTime = calendar.getTimeInMillis();
            // Dates one hour apart count as the same date
            if (calendarTime == c.getTimeInMillis()
                    || calendarTime + 3600000L == c.getTimeInMillis()
                    || calendarTime - 3600000L == c.getTimeInMillis())
                return true;
        }
        return false;
    }
}
