/*
 * Checks how repeat settings are encoded and how the next alarm time is picked. CyclicRepeat is
 * built from an interval kind and a range, turned into a stored int with getDatabaseRepeatValue
 * and decoded again by its int constructor. WeeklyAlarmTimes takes an array of times. Its
 * getWeeklyTimeToAlarm returns either the next time or an ended result, depending on the repeat
 * value passed in.
 */
package com.drabedex.alarmclock.alarmdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drabedex.alarmclock.alarmdata.anydeprecated.AlarmRepeat;
import com.drabedex.alarmclock.alarmdata.anydeprecated.AlarmTimeResult;
import com.drabedex.alarmclock.alarmdata.anydeprecated.WeeklyAlarmTimes;
import com.drabedex.alarmclock.alarmdata.cyclic.CyclicRepeat;

import java.util.Calendar;

import org.junit.Test;

public class RepeatRulesTest
{
    @Test
    public void cyclicRepeatStoresAndReadsBackEachIntervalKind()
    {
        CyclicRepeat weekly = new CyclicRepeat(CyclicRepeat.IntervalType.WEEKLY, 3);
        // Decoding the stored value must give back kind and range: WEEKLY with range 3 is stored
        // as 14 and read back as WEEKLY, 3.
        CyclicRepeat stored = new CyclicRepeat(weekly.getDatabaseRepeatValue());
        assertEquals(14, weekly.getDatabaseRepeatValue());
        assertEquals(CyclicRepeat.IntervalType.WEEKLY, stored.getIntervalType());
        assertEquals(3, stored.getIntervalRange());

        CyclicRepeat daily = new CyclicRepeat(CyclicRepeat.IntervalType.DAILY, 2);
        // DAILY with range 2 is stored as the named constant REPEAT_DAILY_2, and decoding that
        // constant gives DAILY again.
        assertEquals(CyclicRepeat.REPEAT_DAILY_2, daily.getDatabaseRepeatValue());
        assertEquals(CyclicRepeat.IntervalType.DAILY, new CyclicRepeat(CyclicRepeat.REPEAT_DAILY_2).getIntervalType());

        // 2017: the day-of-week-in-month code decodes as the third week, day 3.
        CyclicRepeat inMonth = new CyclicRepeat(2017);
        assertEquals(CyclicRepeat.WeekInMonth.THIRD, inMonth.getWeekInMonth());
        assertEquals(3, inMonth.getDayOfWeekInMonth());
    }

    @Test
    public void weeklyTimesPickTheNextFutureTimeOrEndWhenNotRepeating()
    {
        // All times are whole hours away from now, so the short delay before getWeeklyTimeToAlarm
        // runs cannot move any of them across the present.
        long now = System.currentTimeMillis();
        long hour = 3600_000L;
        // With REPEAT_NEVER the past time is skipped and the earliest future one, now + hour, wins
        // over now + 2 * hour.
        WeeklyAlarmTimes times = new WeeklyAlarmTimes(new long[] { now - hour, now + hour, now + 2 * hour });
        AlarmTimeResult next = times.getWeeklyTimeToAlarm(AlarmRepeat.REPEAT_NEVER);
        assertFalse(next.isEnded());
        assertEquals(now + hour, next.getCalendar().getTimeInMillis());

        WeeklyAlarmTimes past = new WeeklyAlarmTimes(new long[] { now - 2 * hour, now - hour });
        // When every time has passed and nothing repeats, the result is ended instead of carrying
        // a time.
        assertTrue(past.getWeeklyTimeToAlarm(AlarmRepeat.REPEAT_NEVER).isEnded());

        // Repeating every week: a passed time moves on by whole weeks to the future, same hour.
        long[] weekly = { now - hour };
        Calendar before = Calendar.getInstance();
        before.setTimeInMillis(weekly[0]);
        // Repeat value 0 is the weekly case; the result is checked only for lying in the future
        // and keeping its hour of day.
        AlarmTimeResult moved = new WeeklyAlarmTimes(weekly).getWeeklyTimeToAlarm(0);
        assertFalse(moved.isEnded());
        assertTrue(moved.getCalendar().getTimeInMillis() > now);
        assertEquals(before.get(Calendar.HOUR_OF_DAY), moved.getCalendar().get(Calendar.HOUR_OF_DAY));
    }
}
