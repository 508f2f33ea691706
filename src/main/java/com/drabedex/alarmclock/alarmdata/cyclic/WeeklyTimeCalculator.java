/*
 * Weekly cycles for the cyclic alarm search: the parent's loop is reused, with both the calendar
 * step and its length estimate scaled by seven days.
 */
package com.drabedex.alarmclock.alarmdata.cyclic;

import java.util.Calendar;

/** Cyclic alarm whose cycle is daysToRepeat weeks. */
public class WeeklyTimeCalculator extends DailyTimeCalculator {

    public static class WeeklyCalculatorParams extends DailyCalculatorParams {
        public WeeklyCalculatorParams(DailyCalculatorParams params) {
            super(params);
        }
    }

    public WeeklyTimeCalculator(WeeklyCalculatorParams params) {
        super(params);
    }

    @Override
    protected void addCycles(Calendar calendar, int cycles) {
        // With daysToRepeat 2, three cycles add 3 * 2 * 7 = 42 days.
        calendar.add(Calendar.DATE, cycles * params.daysToRepeat * 7);
    }

    @Override
    protected long cycleMillis() {
        return params.daysToRepeat * 7L * 86400000L;
    }
}
