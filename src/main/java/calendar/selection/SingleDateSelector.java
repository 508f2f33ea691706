/*
 * Links the calendar view and the owning touch handler for single-day selection.
 */
package calendar.selection;

import com.drabedex.preference.calendar.CalendarView;

public final class SingleDateSelector {
    public CalendarView calendarView;

    public CalendarTouchHandler owner;
}
