/*
 * Picks the next firing time from alarm timestamps read as ascending, with the last one taken as
 * the latest. When every time has passed, a repeating alarm shifts each timestamp forward by whole
 * repeat steps and returns the earliest, while a one-shot alarm is reported as ended. Otherwise
 * the first timestamp after now is used.
 */
package com.drabedex.alarmclock.alarmdata.anydeprecated;

import java.util.Arrays;
import java.util.Calendar;

@Deprecated
public final class WeeklyAlarmTimes {

    /**
     * Stored as passed, not copied, so the shifts in setAlarmBeforeNow change the caller's array.
     */
    private long[] mAlarmTimes;

    public WeeklyAlarmTimes(long[] mAlarmTimes) {
        this.mAlarmTimes = mAlarmTimes;
    }

    private AlarmTimeResult setAlarmAfterNow(Calendar cal, int repeat) {
        cal.setTimeInMillis(mAlarmTimes[0]);

        return new AlarmTimeResult(cal);
    }

    private AlarmTimeResult setAlarmBeforeNow(Calendar cal, int repeat) {
        if (repeat == AlarmRepeat.REPEAT_NEVER) {
            cal.setTimeInMillis(mAlarmTimes[0]);
            return new AlarmTimeResult(true, cal);
        } else {
            Calendar c = Calendar.getInstance();
            for (int i = 0; i < mAlarmTimes.length; i++) {
                c.setTimeInMillis(mAlarmTimes[i]);
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);

                // At least one step is always added, then more until the time is not before now.
                // Restoring the hour and minute afterwards keeps the wall-clock time when a step
                // crosses a daylight-saving change.
                mAlarmTimes[i] += getIncreaseAlarmTimeValue(mAlarmTimes[i], repeat);

                while (mAlarmTimes[i] < System.currentTimeMillis()) {
                    mAlarmTimes[i] += getIncreaseAlarmTimeValue(mAlarmTimes[i], repeat);
                }

                c.setTimeInMillis(mAlarmTimes[i]);
                c.set(Calendar.HOUR_OF_DAY, hour);
                c.set(Calendar.MINUTE, minute);
                mAlarmTimes[i] = c.getTimeInMillis();
            }
            // Sorting restores ascending order, which the last-element check in
            // getWeeklyTimeToAlarm relies on.
            Arrays.sort(mAlarmTimes);
            cal.setTimeInMillis(mAlarmTimes[0]);

            return new AlarmTimeResult(cal);
        }
    }

    /**
     * Takes the first timestamp strictly after now; if there is none, cal is returned still
     * holding now.
     */
    private AlarmTimeResult setAlarmInTheMiddle(Calendar cal, long tomillis) {
        for (int i = 0; i < mAlarmTimes.length; i++) {
            if (mAlarmTimes[i] <= tomillis)
                continue;
            cal.setTimeInMillis(mAlarmTimes[i]);
            break;
        }

        return new AlarmTimeResult(cal);
    }

    public AlarmTimeResult getWeeklyTimeToAlarm(int repeat) {
        Calendar cal = Calendar.getInstance();

        long tomillis = cal.getTimeInMillis();
        long wholeListTime = mAlarmTimes[mAlarmTimes.length - 1];

        if (wholeListTime < tomillis) {
            return setAlarmBeforeNow(cal, repeat);
        } else if ((mAlarmTimes[0] > tomillis) && (wholeListTime < tomillis)) {
            return setAlarmAfterNow(cal, repeat);
        } else {
            return setAlarmInTheMiddle(cal, tomillis);
        }
    }

    /**
     * The step is (7 + repeat) days; a repeat of 7 gives 14 days, which is 1,209,600,000 ms.
     */
    private long getIncreaseAlarmTimeValue(long currentTime, int repeat) {
        return (7 + repeat) * 24L * 3600 * 1000;
    }
}
