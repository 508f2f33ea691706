package calendarmodel;

import android.content.Context;

/**
 * The state of one day cell of the calendar, kept as the cell's tag. An empty day stands for a
 * cell that doesn't exist.
 */
public class CalendarDay {
    public boolean isEmpty;
    public int dayOfMonth;
    public long timeInMillis;
    public boolean currentMonth = true;
    public boolean selected;
    public boolean repeated;
    /** The selection a tap asks for, before the touch handler applies it. */
    public boolean pendingSelected;
    public int touchCount;

    public CalendarDay() {
    }

    public CalendarDay(int dayOfMonth, long timeInMillis) {
        this.dayOfMonth = dayOfMonth;
        this.timeInMillis = timeInMillis;
    }

    /** Counts the taps the day has had. */
    public void onTouched(Context context) {
        touchCount++;
    }
}
