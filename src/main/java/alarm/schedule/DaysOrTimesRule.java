/*
 * Matches a date either against a list of timestamps compared by calendar day or, when timestamps
 * is null, against the deprecated per-day flags.
 */
package alarm.schedule;

import app.calendar.DateRule;
import app.time.CalendarUtils;

import java.util.Calendar;

public final class DaysOrTimesRule extends DateRule
{
    @Deprecated
    public boolean[] dayFlags;

    public long[] timestamps;

    @Override
    public final boolean matchesDate(Calendar calendar, boolean fixForHistoricTimes)
    {
        // A non-null timestamps array takes precedence, and an empty one matches nothing instead
        // of falling back to dayFlags.
        if (timestamps != null)
        {
            Calendar dateToMatch = Calendar.getInstance();
            dateToMatch.setTimeInMillis(calendar.getTimeInMillis());
            // The query is copied before clearing its time so the caller's calendar is left
            // unchanged.
            CalendarUtils.clearTime(dateToMatch);

            Calendar c = Calendar.getInstance();
            for (int i = 0; i < timestamps.length; i++)
            {
                c.setTimeInMillis(timestamps[i]);
                CalendarUtils.clearTime(c);

                // Day starts one hour apart, as across a daylight-saving change, still count as
                // the same day.
                if (c.getTimeInMillis() == dateToMatch.getTimeInMillis()
                        || c.getTimeInMillis() + 3600000L == dateToMatch.getTimeInMillis()
                        || c.getTimeInMillis() - 3600000L == dateToMatch.getTimeInMillis())
                    return true;
            }
            return false;
        }
        else
            return dayFlags[CalendarUtils.getDayIndex(fixForHistoricTimes, calendar)];
    }
}
