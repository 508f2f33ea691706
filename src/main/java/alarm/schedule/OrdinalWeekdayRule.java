/*
 * Matches dates that fall on a given weekday at a given position in the month: first to fourth,
 * penultimate or last occurrence.
 */
package alarm.schedule;

import app.calendar.DateRule;
import com.drabedex.alarmclock.alarmdata.cyclic.CyclicRepeat.WeekInMonth;
import app.time.AlarmAudio;

import java.util.Calendar;

public final class OrdinalWeekdayRule extends DateRule
{
    public int         weekday;
    public WeekInMonth position;

    @Override
    public final boolean matchesDate(Calendar calendar, boolean fixForHistoricTimes)
    {
        int pos = position.toInt();
        // DAY_OF_WEEK_IN_MONTH counts from 1, hence pos + 1; for example, a pos of 2 requires the
        // third occurrence in the month.
        if (pos <= WeekInMonth.FOURTH.toInt())
        {
            if (calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH) == pos + 1
                    && AlarmAudio.getDayOfWeek(false, calendar) == weekday) return true;
        }
        else if (position == WeekInMonth.PENULTIMATE)
        {
            // Penultimate compares against one less than the month's actual maximum
            // DAY_OF_WEEK_IN_MONTH, and last compares against that maximum itself.
            if (calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH) == (calendar.getActualMaximum(Calendar.DAY_OF_WEEK_IN_MONTH) - 1)
                    && AlarmAudio.getDayOfWeek(false, calendar) == weekday) return true;
        }
        else if (position == WeekInMonth.LAST)
        {
            if (calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH) == (calendar.getActualMaximum(Calendar.DAY_OF_WEEK_IN_MONTH))
                    && AlarmAudio.getDayOfWeek(false, calendar) == weekday) return true;
        }
        // Any other position value, or a weekday mismatch, falls through to no match.
        return false;
    }
}
