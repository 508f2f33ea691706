package com.drabedex.alarmclock.alarmdata.cyclic;

import java.util.Calendar;

import timeutil.TimeArrayUtils;

/**
 * Next ring time of a cyclic alarm: each of the alarm's times repeats every daysToRepeat days
 * (keeping its wall-clock time); the earliest repetition after now that is not on a skipped day
 * wins. Subclasses change the length of one cycle.
 */
public class DailyTimeCalculator {

    public static class DailyCalculatorParams {
        public long[] alarmTimes;
        public int daysToRepeat;
        public long[] skippedDays;

        public DailyCalculatorParams() {
        }

        public DailyCalculatorParams(DailyCalculatorParams other) {
            alarmTimes = other.alarmTimes;
            daysToRepeat = other.daysToRepeat;
            skippedDays = other.skippedDays;
        }
    }

    /** Upper bound on cycles tried past now for one time, so skipped days cannot loop forever. */
    private static final int MAX_STEPS = 1000;

    public final DailyCalculatorParams params;

    public DailyTimeCalculator(DailyCalculatorParams params) {
        this.params = params;
    }

    /** Moves the calendar on by the given number of cycles. */
    protected void addCycles(Calendar calendar, int cycles) {
        calendar.add(Calendar.DATE, cycles * params.daysToRepeat);
    }

    /** Approximate cycle length in ms, used to jump close to now before stepping. */
    protected long cycleMillis() {
        return params.daysToRepeat * 86400000L;
    }

    /** The next ring time after now, or 0 when there is none. */
    public long getTimeToAlarm() {
        if (params.alarmTimes == null || params.alarmTimes.length == 0 || params.daysToRepeat <= 0) {
            return 0;
        }
        long now = System.currentTimeMillis();
        long best = Long.MAX_VALUE;
        Calendar calendar = Calendar.getInstance();
        for (long time : params.alarmTimes) {
            // Each candidate is counted from the original time, so month lengths do not drift it.
            long cycles = 0;
            if (time <= now) {
                cycles = Math.max(0, (now - time) / cycleMillis() - 1);
            }
            for (int step = 0; step < MAX_STEPS; step++, cycles++) {
                calendar.setTimeInMillis(time);
                addCycles(calendar, (int) cycles);
                long candidate = calendar.getTimeInMillis();
                if (candidate > now && !TimeArrayUtils.containsTime(candidate, params.skippedDays)) {
                    best = Math.min(best, candidate);
                    break;
                }
            }
        }
        return best == Long.MAX_VALUE ? 0 : best;
    }
}
