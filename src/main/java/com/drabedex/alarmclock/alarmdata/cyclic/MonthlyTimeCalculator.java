package com.drabedex.alarmclock.alarmdata.cyclic;

import java.util.Calendar;

/**
 * Cyclic alarm whose cycle is daysToRepeat months. Months are counted from the alarm's own
 * date, so a day that a month lacks (the 31st) falls on that month's last day.
 */
public class MonthlyTimeCalculator extends DailyTimeCalculator {

    public static class MonthlyCalculatorParams extends DailyCalculatorParams {
        public MonthlyCalculatorParams(DailyCalculatorParams params) {
            super(params);
        }
    }

    public MonthlyTimeCalculator(MonthlyCalculatorParams params) {
        super(params);
    }

    @Override
    protected void addCycles(Calendar calendar, int cycles) {
        calendar.add(Calendar.MONTH, cycles * params.daysToRepeat);
    }

    @Override
    protected long cycleMillis() {
        return params.daysToRepeat * 31L * 86400000L;
    }
}
