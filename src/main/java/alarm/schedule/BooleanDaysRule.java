/*
 * Matches a date when the flag in dayFlags at the calendar's day index is true;
 * fixForHistoricTimes only affects that index lookup.
 */
package alarm.schedule;

import app.calendar.DateRule;
import app.time.CalendarUtils;

import java.util.Calendar;

public final class BooleanDaysRule extends DateRule
{
    /**
     * Indexed by CalendarUtils.getDayIndex, so the array must be long enough for every index it
     * can return.
     */
    public boolean[] dayFlags;

    @Override
    public final boolean matchesDate(Calendar calendar, boolean fixForHistoricTimes)
    {
        return dayFlags[CalendarUtils.getDayIndex(fixForHistoricTimes, calendar)];
    }
}
