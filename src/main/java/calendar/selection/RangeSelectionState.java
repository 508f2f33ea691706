/*
 * Holds the range-mode bounds and limits, and trims an edge day when it is deselected, moving that
 * bound to the neighbouring selected day.
 */
package calendar.selection;

import com.drabedex.preference.calendar.CalendarView;
import calendarmodel.CalendarDay;

public final class RangeSelectionState {
    public CalendarView calendarView;

    public CalendarTouchHandler owner;

    /**
     * rangeStart and rangeEnd both zero mean no range is selected.
     */
    public long rangeStart;

    public long rangeEnd;
    /**
     * rangeLength is compared directly with millisecond differences between dates; rangeDays is in
     * days and is only used by getMinimumTime when useDayOffset is set.
     */
    public long rangeLength;
    public int rangeDays;
    public boolean useDayOffset;

    /**
     * left chooses which edge to drop: true drops the first entry of the selected-days list, false
     * drops the last.
     */
    public final void selectRangeEnd(CalendarDay dayView, boolean left) {
        CalendarView calendarView = this.calendarView;
        dayView.onTouched(calendarView.getContext());
        // With one selected day left, dropping it returns the range to the zero state.
        if (calendarView.getSelectedDaysList().size() == 1) {
            calendarView.removeSelectedDay(calendarView.getSelectedDaysList().get(0));
            rangeStart = 0;
            rangeEnd = 0;
        } else if (calendarView.getSelectedDaysList().size() > 0) {
            if (left) {
                // The list's first and last entries are taken as the range ends, so after a
                // removal the next entry inward becomes the new bound.
                calendarView.removeSelectedDay(calendarView.getSelectedDaysList().get(0));
                rangeStart = calendarView.getSelectedDaysList().get(0);
            } else {
                calendarView.removeSelectedDay(calendarView.getSelectedDaysList().get(calendarView.getSelectedDaysList().size() - 1));
                rangeEnd = calendarView.getSelectedDaysList().get(calendarView.getSelectedDaysList().size() - 1);
            }
        }
        dayView.selected = false;
        calendarView.updateAllDays();
    }
}
