/*
 * Binds a cell that shows a day from an adjacent month. Days not after minDateTime, and days the
 * dateRule rejects, get otherDayColor and the deselect-only listener; other days get the normal
 * color and a toggle listener. On every path the cell is stored in the view's previous-month array
 * by day number, passed through applyDayState, tagged with a CalendarDay marked as not in the
 * current month, and given its number as text.
 */
package app.ui.calendar;

import android.widget.TextView;

import com.drabedex.preference.calendar.CalendarView;

import java.util.Calendar;

import app.time.CalendarUtils;
import calendarmodel.CalendarDay;
import app.calendar.DateRule;

public final class OtherMonthDayBinder extends DayBinder
{
    public OtherMonthDayBinder(CalendarView calendarView)
    {
        super(calendarView);
    }

    public final void bind(TextView dayView, long dateTimeMillis, long minDateTime)
    {
        CalendarUtils.formatDate(dateTimeMillis, calendarView.getContext());
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateTimeMillis);
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);

        dayView.setBackgroundResource(0);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so these cells use 14sp, smaller than the 20sp of
        // current-month cells.
        dayView.setTextSize(2, 14.0F);

        // The comparison is strict, so a day equal to minDateTime is treated as past here, while
        // CurrentMonthDayBinder still accepts it.
        if (dateTimeMillis > minDateTime)
        {
            if (calendarView.dateRule != null)
            {
                Calendar matchCal = Calendar.getInstance();
                matchCal.setTimeInMillis(dateTimeMillis);
                // A rejected day finishes the full binding here and returns early, repeating the
                // common tail below.
                if (!calendarView.dateRule.matchesDate(matchCal, isSelectionMode))
                {
                    dayView.setTextColor(calendarView.getCalendarColors().otherDayColor);
                    dayView.setOnClickListener(deselectListener);
                    CalendarDay day = new CalendarDay(dayOfMonth, dateTimeMillis);
                    // With currentMonth false, DayStateUpdater looks the cell up through
                    // getPreviousMonthDay.
                    day.currentMonth = false;
                    TextView[] previousCalendarDays = calendarView.getPreviousCalendarDays();
                    previousCalendarDays[dayOfMonth - 1] = dayView;
                    applyDayState(day, dayView, minDateTime);
                    dayView.setTag(day);
                    dayView.setText(Integer.toString(dayOfMonth));
                    return;
                }
            }
            dayView.setTextColor(calendarView.getCalendarColors().normalDayColor);
            DateRule ruleChecker = calendarView.dateRule;
            // Any non-null rule, AlwaysMatchingDateRule included, gets repeatToggleListener here,
            // while CurrentMonthDayBinder sends that rule through toggleListener.
            if (ruleChecker == null)
                dayView.setOnClickListener(toggleListener);
            else
                dayView.setOnClickListener(repeatToggleListener);
        }
        else
        {
            dayView.setTextColor(calendarView.getCalendarColors().otherDayColor);
            dayView.setOnClickListener(deselectListener);
        }

        CalendarDay day = new CalendarDay(dayOfMonth, dateTimeMillis);
        day.currentMonth = false;
        TextView[] previousCalendarDays = calendarView.getPreviousCalendarDays();
        // Slots are indexed by day number minus one, so the 30th of the adjacent month goes to
        // slot 29.
        previousCalendarDays[dayOfMonth - 1] = dayView;
        applyDayState(day, dayView, minDateTime);
        dayView.setTag(day);
        dayView.setText(Integer.toString(dayOfMonth));
    }
}
