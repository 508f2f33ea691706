package calendarrepeat;

import java.util.Calendar;

/** A selected day that repeats. */
public abstract class RepeatRule {
    /** The selected day, at its start. */
    public long startMillis;

    public abstract RepeatInfo getRepeatInfo(long dayMillis);

    static boolean sameDay(long a, long b) {
        Calendar x = Calendar.getInstance();
        x.setTimeInMillis(a);
        Calendar y = Calendar.getInstance();
        y.setTimeInMillis(b);
        return x.get(Calendar.YEAR) == y.get(Calendar.YEAR) && x.get(Calendar.DAY_OF_YEAR) == y.get(Calendar.DAY_OF_YEAR);
    }
}
