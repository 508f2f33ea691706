package com.drabedex.alarmclock.alarmdata.cyclic;

import java.util.Calendar;

import alarm.schedule.OrdinalWeekdayRule;
import timeutil.TimeArrayUtils;

/**
 * Next ring time of an alarm on a given weekday of a given week of each month (for example the
 * last Friday), at hour:minute, skipping the skipped days.
 */
public final class WeekdayAlarmTime {

    public static final class Builder {
        public final int hour;
        public final int minute;
        public CyclicRepeat.WeekInMonth weekInMonth = CyclicRepeat.WeekInMonth.FIRST;
        /** Monday 0 .. Sunday 6. */
        public int dayOfWeek;
        public long[] skippedDays;

        public Builder(int hour, int minute) {
            this.hour = hour;
            this.minute = minute;
        }
    }

    /** Months searched ahead before giving up. */
    private static final int MAX_DAYS = 5 * 366;

    private final Builder builder;

    public WeekdayAlarmTime(Builder builder) {
        this.builder = builder;
    }

    /** The next matching time after now, or 0 when none is found. */
    public long getTimeToAlarm() {
        OrdinalWeekdayRule rule = new OrdinalWeekdayRule();
        rule.weekday = builder.dayOfWeek;
        rule.position = builder.weekInMonth;
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, builder.hour);
        calendar.set(Calendar.MINUTE, builder.minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        for (int day = 0; day < MAX_DAYS; day++) {
            long time = calendar.getTimeInMillis();
            if (time > now && rule.matchesDate(calendar, false)
                    && !TimeArrayUtils.containsTime(time, builder.skippedDays)) {
                return time;
            }
            calendar.add(Calendar.DATE, 1);
        }
        return 0;
    }
}
