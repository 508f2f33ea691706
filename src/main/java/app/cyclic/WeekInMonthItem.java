package app.cyclic;

import java.util.Calendar;

import alarm.schedule.OrdinalWeekdayRule;
import calendarrepeat.RepeatInfo;
import calendarrepeat.RepeatRule;
import com.drabedex.alarmclock.alarmdata.cyclic.CyclicRepeat;

/** Marks, as repeated, each day that is the given weekday in the given week of its month. */
public class WeekInMonthItem extends RepeatRule {
    public CyclicRepeat.WeekInMonth weekInMonth;
    /** In AlarmAudio.getDayOfWeek's numbering. */
    public int dayOfWeek;

    @Override
    public RepeatInfo getRepeatInfo(long dayMillis) {
        OrdinalWeekdayRule rule = new OrdinalWeekdayRule();
        rule.position = weekInMonth;
        rule.weekday = dayOfWeek;
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(dayMillis);
        RepeatInfo info = new RepeatInfo();
        info.repeated = rule.matchesDate(day, false);
        info.allowed = info.repeated;
        return info;
    }
}
