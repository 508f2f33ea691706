/*
 * Finds the next time a monthly alarm should fire from a set of sample timestamps, keeping only
 * each one's day of month and using the first one's hour and minute for all of them.
 * getMonthlyTimeToAlarm walks the sorted days within the current month and takes the first that is
 * still ahead. It asks the same-day or later-day helper for the exact time. If no day remains, it
 * moves forward by the repeat's month count through getAlarmTimeFromNextMonth, and a -1 sentinel
 * marks a day that yields no time.
 */
package com.drabedex.alarmclock.alarmdata.anydeprecated;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@Deprecated
public final class MonthlyAlarmTimes {
    /**
     * Sentinel returned by the helpers when a day gives no upcoming time in the current month.
     */
    private final long LONG_TIME_NOT_CALCULATED = -1;

    private long[] mAlarmTimes;
    private int mAlarmHour;
    private int mAlarmMinutes;

    /**
     * times must hold at least one element, because element 0 supplies the hour and minute shared
     * by every day.
     */
    public MonthlyAlarmTimes(long[] times) {
        mAlarmTimes = times;

        Calendar alarmCal = Calendar.getInstance();
        alarmCal.setTimeInMillis(mAlarmTimes[0]);

        mAlarmHour = alarmCal.get(Calendar.HOUR_OF_DAY);
        mAlarmMinutes = alarmCal.get(Calendar.MINUTE);
    }

    /**
     * A day past the end of the current month is pinned to its last day, so day 31 in a 30-day
     * month fires on the 30th.
     */
    private long getAlarmTimeForDayAfterToday(int day) {
        Calendar cal = Calendar.getInstance();

        int maxDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        if (day <= maxDays) {
            cal.set(Calendar.DAY_OF_MONTH, day);
            cal.set(Calendar.HOUR_OF_DAY, mAlarmHour);
            cal.set(Calendar.MINUTE, mAlarmMinutes);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            return cal.getTimeInMillis();
        } else {
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            cal.set(Calendar.HOUR_OF_DAY, mAlarmHour);
            cal.set(Calendar.MINUTE, mAlarmMinutes);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            return cal.getTimeInMillis();
        }
    }

    /**
     * Returns today at the alarm time only when that time is strictly later than the current hour
     * and minute; at the exact minute it returns the sentinel, so the caller moves on.
     */
    private long getAlarmTimeForTheSameDay() {
        Calendar cal = Calendar.getInstance();
        if ((mAlarmHour > cal.get(Calendar.HOUR_OF_DAY))
                || ((mAlarmHour == cal.get(Calendar.HOUR_OF_DAY))
                && (mAlarmMinutes > cal.get(Calendar.MINUTE)))) {
            cal.set(Calendar.HOUR_OF_DAY, mAlarmHour);
            cal.set(Calendar.MINUTE, mAlarmMinutes);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            return cal.getTimeInMillis();
        } else {
            return LONG_TIME_NOT_CALCULATED;
        }
    }

    /**
     * Calendar.add keeps the result inside the target month, and the day is then clamped the same
     * way; day 31 with skipMonths 1 from a January date becomes the last day of February.
     */
    private Calendar getAlarmTimeFromNextMonth(int day, int skipMonths) {
        Calendar nextCal = Calendar.getInstance();
        nextCal.add(Calendar.MONTH, skipMonths);

        if (day <= nextCal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            nextCal.set(Calendar.DAY_OF_MONTH, day);
        } else {
            nextCal.set(Calendar.DAY_OF_MONTH, nextCal.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        nextCal.set(Calendar.HOUR_OF_DAY, mAlarmHour);
        nextCal.set(Calendar.MINUTE, mAlarmMinutes);
        nextCal.set(Calendar.SECOND, 0);
        nextCal.set(Calendar.MILLISECOND, 0);

        return nextCal;
    }

    public Calendar getMonthlyTimeToAlarm(AlarmRepeat repeat) {
        Calendar currentCal = Calendar.getInstance();
        // Read before the loop below, because the loop reuses currentCal for each timestamp and
        // overwrites the current date.
        int todayDay = currentCal.get(Calendar.DAY_OF_MONTH);

        List<Integer> listOfDays = new ArrayList<>();
        for (int i = 0; i < mAlarmTimes.length; i++) {
            currentCal.setTimeInMillis(mAlarmTimes[i]);
            listOfDays.add(currentCal.get(Calendar.DAY_OF_MONTH));
        }
        Collections.sort(listOfDays);

        Calendar alarmCal = Calendar.getInstance();
        int maxDaysInMonth = alarmCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        long resultTime;
        for (int i = 0; i < listOfDays.size(); i++) {
            // Clamping can make several days equal the month's last day, and they resolve to the
            // same time. Days earlier than today are skipped, and since the list is ascending the
            // first hit is the nearest.
            int day = Math.min(listOfDays.get(i), maxDaysInMonth);
            if (day == todayDay) {
                resultTime = getAlarmTimeForTheSameDay();
            } else if (day > todayDay) {
                resultTime = getAlarmTimeForDayAfterToday(day);
            } else {
                resultTime = LONG_TIME_NOT_CALCULATED;
            }

            if (resultTime != LONG_TIME_NOT_CALCULATED) {
                alarmCal.setTimeInMillis(resultTime);
                return alarmCal;
            }
        }

        // No day remains this month, so the earliest day is used in a later month; days 5 and 20
        // with today the 25th and a one-month repeat give the 5th of next month.
        return getAlarmTimeFromNextMonth(listOfDays.get(0), repeat.getIntervalValue());
    }
}
