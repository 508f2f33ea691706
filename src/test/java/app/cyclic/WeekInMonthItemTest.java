/*
 * Checks that a WeekInMonthItem set to the third week and to a given weekday reports a repeat on
 * that one day of the month and on no other.
 */
package app.cyclic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.time.AlarmAudio;
import com.drabedex.alarmclock.alarmdata.cyclic.CyclicRepeat;

import java.util.Calendar;

import org.junit.Test;

public class WeekInMonthItemTest
{
    @Test
    public void marksOnlyTheGivenWeekdayOfTheGivenWeek()
    {
        Calendar third = Calendar.getInstance();
        // clear zeroes every field first, including the time of day, so the date set below
        // resolves to midnight.
        third.clear();
        third.set(2026, Calendar.MARCH, 1);
        third.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
        // With DAY_OF_WEEK and DAY_OF_WEEK_IN_MONTH both set, the calendar resolves to the third
        // Wednesday of that month.
        third.set(Calendar.DAY_OF_WEEK_IN_MONTH, 3);

        WeekInMonthItem item = new WeekInMonthItem();
        item.weekInMonth = CyclicRepeat.WeekInMonth.THIRD;
        item.dayOfWeek = AlarmAudio.getDayOfWeek(false, third);

        assertTrue(item.getRepeatInfo(third.getTimeInMillis()).repeated);
        // Seven days earlier is the same weekday in the second week, so it must not count as a
        // repeat.
        assertFalse(item.getRepeatInfo(third.getTimeInMillis() - 7 * 86400000L).repeated);
        // A day later is a different weekday, and this case is checked through allowed rather than
        // repeated.
        assertFalse(item.getRepeatInfo(third.getTimeInMillis() + 86400000L).allowed);
    }
}
