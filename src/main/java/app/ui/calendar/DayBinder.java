/*
 * Shared base for the calendar cell binders. It captures today's midnight once and holds a
 * DayHelper for highlighting and a DayStateUpdater for the unselected case, and it offers three
 * click listeners that subclasses attach to each cell. Each listener reads the CalendarDay tag of
 * the clicked view and does nothing when the view has no tag. applyDayState runs at the end of
 * binding: if DayHelper reports the date as selected, that wins; otherwise DayStateUpdater decides
 * from repeat rules and minDateTime.
 */
package app.ui.calendar;

import android.view.View;
import android.widget.TextView;

import com.drabedex.preference.calendar.CalendarView;

import java.util.Calendar;

import app.time.CalendarUtils;
import calendarmodel.CalendarDay;
import calendarhelper.DayHelper;

public abstract class DayBinder
{
    public final CalendarView   calendarView;
    public final long           todayMillis;
    public final DayHelper      dayStyler;
    public final DayStateUpdater dayStateUpdater;

    /**
     * Passed to dateRule.matchesDate; it starts false, and nothing in these binders changes it.
     */
    public boolean isSelectionMode = false;

    // Click listeners
    public final View.OnClickListener toggleListener = new View.OnClickListener()
    {
        public final void onClick(View v)
        {
            CalendarDay day = (CalendarDay) v.getTag();
            if (day == null)
                return;
            // Only the requested state flips; selected is left for the touch handler to update.
            day.pendingSelected = !day.selected;
            calendarView.touchHandler.handleDayTouch(day);
        }
    };
    public final View.OnClickListener deselectListener = new View.OnClickListener()
    {
        public final void onClick(View v)
        {
            CalendarDay day = (CalendarDay) v.getTag();
            if (day == null)
                return;
            // Clicks on unselected days are ignored, so a disabled day can be cleared but never
            // picked.
            if (day.selected)
            {
                day.pendingSelected = false;
                calendarView.touchHandler.handleDayTouch(day);
            }
        }
    };
    public final View.OnClickListener repeatToggleListener = new View.OnClickListener()
    {
        public final void onClick(View v)
        {
            CalendarDay day = (CalendarDay) v.getTag();
            if (day == null)
                return;

            // Both flags flip and the highlight changes at once, and the view's selection list is
            // updated directly instead of going through touchHandler.
            day.pendingSelected = !day.selected;
            day.selected = !day.selected;
            dayStyler.setDayHighlighted(v, day.selected);

            if (day.selected)
                calendarView.addSelectedDay(day.timeInMillis);
            else
                calendarView.removeSelectedDay(day.timeInMillis);
        }
    };

    public DayBinder(CalendarView calendarView)
    {
        this.calendarView    = calendarView;
        calendarView.getContext();
        isSelectionMode = false;
        Calendar cal = Calendar.getInstance();
        CalendarUtils.clearTime(cal);
        // Midnight of the day the binder was created; it is compared with each cell's midnight to
        // mark today.
        this.todayMillis   = cal.getTimeInMillis();
        this.dayStyler     = new DayHelper(calendarView);
        this.dayStateUpdater = new DayStateUpdater(calendarView);
    }

    public final void applyDayState(CalendarDay day, TextView dayView, long minDateTime)
    {
        DayHelper styler = dayStyler;
        if (styler.isDateSelected(day.timeInMillis))
        {
            day.selected = true;
            // A selected date always gets selectedDayColor, and repeat rules are not consulted.
            DayHelper.applyHighlight(dayView, true, ((CalendarView) styler.host).getCalendarColors().selectedDayColor);
        }
        else
        {
            day.selected = false;
            // Repeat rules and minDateTime decide the highlight of a day that is not selected.
            dayStateUpdater.updateDayState(day, minDateTime);
        }
    }
}
