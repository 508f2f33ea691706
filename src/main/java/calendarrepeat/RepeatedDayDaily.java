package calendarrepeat;

/** Repeats every intervalDays days after the start day; an interval below 1 never repeats. */
public class RepeatedDayDaily extends RepeatRule {
    public long intervalMillis;
    public int intervalDays;

    @Override
    public RepeatInfo getRepeatInfo(long dayMillis) {
        RepeatInfo info = new RepeatInfo();
        info.selected = sameDay(dayMillis, startMillis);
        if (!info.selected && intervalDays > 0 && dayMillis > startMillis) {
            // Rounded so that a daylight-saving hour doesn't shift the day count.
            long days = Math.round((dayMillis - startMillis) / 86400000.0);
            info.repeated = days % intervalDays == 0;
        }
        info.allowed = info.selected || info.repeated;
        return info;
    }
}
