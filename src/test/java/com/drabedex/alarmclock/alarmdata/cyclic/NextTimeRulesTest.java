/*
 * Checks the next-time rules for cyclic alarms, for a weekday within a month, and for sun events.
 * Cyclic times are built relative to today with daysFromNow, so expected values follow the same
 * calendar as the code under test. The sun test instead fixes a day and a place in UTC and accepts
 * SunCalculator results within a few minutes.
 */
package com.drabedex.alarmclock.alarmdata.cyclic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drabedex.alarmclock.alarmdata.CyclicAlarmData;

import java.util.Calendar;
import java.util.TimeZone;

import geo.GeoLocation;
import org.junit.Test;
import solar.SunEvent;
import suncalc.SunCalculator;

public class NextTimeRulesTest {

    /**
     * Moves whole calendar days first, then sets the full hour, so the result is that day at
     * hour:00:00.000 in the default time zone.
     */
    private static Calendar daysFromNow(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    @Test
    public void cyclicAlarmRepeatsItsTimesEveryCycleAndSkipsSkippedDays() {
        // Every 3 days from 10 days ago at 08:00: next is 2 days from now (10 - 4 * 3 = -2).
        long start = daysFromNow(-10, 8).getTimeInMillis();
        CyclicAlarmData data = new CyclicAlarmData(new long[]{start});
        int everyThreeDays = new CyclicRepeat(CyclicRepeat.IntervalType.DAILY, 3).getDatabaseRepeatValue();
        assertEquals(daysFromNow(2, 8).getTimeInMillis(), data.getClosestAlarmDate(everyThreeDays, new long[0]));

        // The skip entry is midnight of the day two days ahead, so that day's 08:00 ring is
        // dropped. The next cycle, three days later on day 5, is returned instead.
        long skipped = daysFromNow(2, 0).getTimeInMillis();
        assertEquals(daysFromNow(5, 8).getTimeInMillis(), data.getClosestAlarmDate(everyThreeDays, new long[]{skipped}));

        // Every 2 weeks from 7 days ago: next is 7 days from now.
        int everyTwoWeeks = new CyclicRepeat(CyclicRepeat.IntervalType.WEEKLY, 2).getDatabaseRepeatValue();
        // A start 7 days ago plus a 14-day cycle gives 7 days from now.
        CyclicAlarmData weekly = new CyclicAlarmData(new long[]{daysFromNow(-7, 8).getTimeInMillis()});
        assertEquals(daysFromNow(7, 8).getTimeInMillis(), weekly.getClosestAlarmDate(everyTwoWeeks, new long[0]));
    }

    @Test
    public void weekdayInMonthFindsTheNextLastFriday() {
        WeekdayAlarmTime.Builder builder = new WeekdayAlarmTime.Builder(9, 30);
        builder.weekInMonth = CyclicRepeat.WeekInMonth.LAST;
        builder.dayOfWeek = 4; // Friday, counted from Monday 0
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(new WeekdayAlarmTime(builder).getTimeToAlarm());
        assertEquals(Calendar.FRIDAY, next.get(Calendar.DAY_OF_WEEK));
        assertEquals(9, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, next.get(Calendar.MINUTE));
        // A Friday is the month's last one when one more week would pass the month's end. In a
        // 31-day month, day 27 gives 34 > 31, while day 24 gives 31, which is not greater.
        assertTrue(next.get(Calendar.DAY_OF_MONTH) + 7 > next.getActualMaximum(Calendar.DAY_OF_MONTH));
        // The time must lie ahead, so when this month's last Friday has already passed, the result
        // can only be a later month's.
        assertTrue(next.getTimeInMillis() > System.currentTimeMillis());
    }

    @Test
    public void sunriseAndDawnFollowThePlaceAndDay() {
        // Greenwich at the March equinox: sunrise about 06:04 UTC, civil dawn about half an hour before.
        TimeZone utc = TimeZone.getTimeZone("UTC");
        Calendar day = Calendar.getInstance(utc);
        // clear wipes the fields that Calendar.getInstance filled from the clock, so only the date
        // and 12:00 set next count, with zero seconds and milliseconds.
        day.clear();
        day.set(2024, Calendar.MARCH, 20, 12, 0);
        SunCalculator calculator = new SunCalculator(new GeoLocation(51.48, 0.0), utc);
        Calendar sunrise = calculator.calculate(SunEvent.SUNRISE_SUNSET, day, true);
        int sunriseMinutes = sunrise.get(Calendar.HOUR_OF_DAY) * 60 + sunrise.get(Calendar.MINUTE);
        // Sunrise is compared in minutes after midnight: 6 * 60 + 4 = 364, with up to 5 minutes
        // either way.
        assertTrue("sunrise " + sunriseMinutes, Math.abs(sunriseMinutes - (6 * 60 + 4)) <= 5);
        Calendar dawn = calculator.calculate(SunEvent.DAWN_DUSK, day, true);
        int dawnMinutes = dawn.get(Calendar.HOUR_OF_DAY) * 60 + dawn.get(Calendar.MINUTE);
        // Dawn must fall 25 to 45 minutes before sunrise.
        assertTrue("dawn " + dawnMinutes, sunriseMinutes - dawnMinutes >= 25 && sunriseMinutes - dawnMinutes <= 45);
    }
}
