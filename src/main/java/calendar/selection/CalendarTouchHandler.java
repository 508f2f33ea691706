/*
 * Routes a touch on a calendar day to either single-day or range selection. When
 * rangeSelector.rangeLength is zero, each touch simply toggles the day through singleSelector's
 * view. Otherwise a touch grows the range outward from rangeStart or rangeEnd while the span stays
 * under rangeLength, trims an edge through RangeSelectionState.selectRangeEnd, or toggles a day
 * inside the range. Each CalendarDay's pendingSelected decides whether the touch selects or
 * deselects, and every changing branch ends by refreshing all days. The handler, both selector
 * objects and the views reference one another through public fields, which must all be set before
 * the first touch.
 */
package calendar.selection;

import com.drabedex.preference.calendar.CalendarView;
import calendarmodel.CalendarDay;
import app.time.CalendarUtils;

import java.util.Calendar;

public final class CalendarTouchHandler {
    public CalendarView calendarView;

    public SingleDateSelector singleSelector;

    public RangeSelectionState rangeSelector;

    public static final int NO_VALUE = 0;


    /**
     * Earliest selectable time: today's midnight minus one hour, and additionally minus rangeDays
     * whole days when useDayOffset is set; for example, rangeDays 2 gives midnight minus 49 hours.
     */
    public final long getMinimumTime() {
        Calendar min = Calendar.getInstance();
        CalendarUtils.clearTime(min);
        if (rangeSelector.useDayOffset)
            return min.getTimeInMillis() - ((86400000L * rangeSelector.rangeDays) + 3600_000);
        return min.getTimeInMillis() - 3600_000;
    }

    public final void handleDayTouch(CalendarDay touchedDay) {
        // In single mode there is no minimum-time check and no range bookkeeping; only the view's
        // selected set changes.
        if (rangeSelector.rangeLength == 0L) { // Выбор отдельных дней без диапазона
            SingleDateSelector singleSelector = this.singleSelector;
            CalendarView selectorView = singleSelector.calendarView;
            long touchedDate = touchedDay.timeInMillis;
            // pendingSelected gives the direction of the touch: true adds the day to the view,
            // false removes it, and selected is set to match.
            if (touchedDay.pendingSelected) {
                touchedDay.onTouched(singleSelector.owner.calendarView.getContext());
                selectorView.addSelectedDay(touchedDate);
                touchedDay.selected = true;
                selectorView.updateAllDays();
            } else {
                touchedDay.onTouched(singleSelector.owner.calendarView.getContext());
                selectorView.removeSelectedDay(touchedDate);
                touchedDay.selected = false;
                selectorView.updateAllDays();
            }
            return;
        }

        // In range mode, touches before the minimum time are ignored; the minimum is read back
        // through rangeSelector.owner.
        if (touchedDay.timeInMillis < rangeSelector.owner.getMinimumTime()) {
            return;
        }

        // The range bounds are read once into locals, so later writes to rangeSelector within this
        // touch do not affect which branch runs.
        long rangeStart = rangeSelector.rangeStart;
        long rangeEnd = rangeSelector.rangeEnd;
        long rangeLength = rangeSelector.rangeLength;
        CalendarView calendarView = rangeSelector.calendarView;
        long touchedDate = touchedDay.timeInMillis;


        // Zero for both bounds is the empty-range state, and the first touched day becomes both
        // ends.
        if (rangeStart == 0 && rangeEnd == 0) { // Первое выделение дня
            touchedDay.onTouched(calendarView.getContext());

            rangeSelector.rangeEnd = touchedDate;
            rangeSelector.rangeStart = touchedDate;
            calendarView.addSelectedDay(touchedDate);
            touchedDay.selected = true;
            calendarView.updateAllDays();
        } else if (touchedDate <= rangeStart) { // Тримаем левый край
            touchedDay.onTouched(calendarView.getContext());
            if (!touchedDay.pendingSelected) {
                // Only deselecting the current start day, within one hour for daylight saving,
                // trims the left edge; deselecting an earlier unselected day does nothing.
                if (touchedDate == rangeStart
                        || touchedDate + 3600000L == rangeStart
                        || touchedDate - 3600000L == rangeStart) {
                    touchedDay.onTouched(calendarView.getContext());

                    rangeSelector.selectRangeEnd(touchedDay, true);
                }
            } else {
                // Extending left is allowed only while the span stays under rangeLength; with
                // rangeEnd on day 10 and a length of 7 days, day 4 is accepted but day 3 is not.
                if (rangeEnd - rangeLength < touchedDate) { // больше, чем
                    touchedDay.onTouched(calendarView.getContext());
                    calendarView.addSelectedDay(touchedDate);
                    rangeSelector.rangeStart = touchedDate;
                    touchedDay.selected = true;
                    calendarView.updateAllDays();
                }
            }
        } else if (touchedDate >= rangeEnd) { // Тримаем правый край
            touchedDay.onTouched(calendarView.getContext());
            if (!touchedDay.pendingSelected) {
                if (touchedDate == rangeEnd
                        || touchedDate + 3600000L == rangeEnd
                        || touchedDate - 3600000L == rangeEnd) {
                    touchedDay.onTouched(calendarView.getContext());

                    rangeSelector.selectRangeEnd(touchedDay, false);
                }
            } else {
                // Mirror of the left case: with rangeStart on day 1 and a length of 7 days,
                // touches up to day 7 extend the range.
                if (rangeStart + rangeLength > touchedDate) { // меньше, чем
                    touchedDay.onTouched(calendarView.getContext());
                    rangeSelector.rangeEnd = touchedDate;
                    calendarView.addSelectedDay(touchedDate);
                    touchedDay.selected = true;
                    calendarView.updateAllDays();
                }
            }
        } else {
            if (touchedDay.pendingSelected) { // Выбор дня внутри выделенного диапазона
                touchedDay.onTouched(calendarView.getContext());
                calendarView.addSelectedDay(touchedDate);
                touchedDay.selected = true;
                calendarView.updateAllDays();
            } else { // Снятие выделения с дня внутри выделенного диапазона
                touchedDay.onTouched(calendarView.getContext());
                // Removing the last selected day resets both bounds to zero so the next touch
                // starts a fresh range; removing any other interior day leaves the bounds
                // unchanged.
                if (calendarView.getSelectedDays().length > 0) {
                    if (calendarView.getSelectedDays().length == 1) {
                        rangeSelector.rangeStart = 0;
                        rangeSelector.rangeEnd = 0;
                    }
                    calendarView.removeSelectedDay(touchedDate);
                }
                touchedDay.selected = false;
                calendarView.updateAllDays();
            }
        }
    }
}
