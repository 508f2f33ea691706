/*
 * Pairs a computed alarm Calendar with a flag that WeeklyAlarmTimes sets when a one-shot alarm has
 * already passed; the one-argument constructor leaves the flag false.
 */
package com.drabedex.alarmclock.alarmdata.anydeprecated;

import java.util.Calendar;

@Deprecated
public final class AlarmTimeResult {

    private boolean mIsEnded;
    private Calendar mCal;

    public AlarmTimeResult(boolean isEnded, Calendar cal) {
        mIsEnded = isEnded;
        mCal = cal;
    }

    public AlarmTimeResult(Calendar cal) {
        this(false, cal);
    }

    public Calendar getCalendar() {
        return mCal;
    }

    public boolean isEnded() {
        return mIsEnded;
    }
}
