/*
 * Binds one cell of the currently shown month. It sets the day number and large text, then picks
 * the color and click listener by comparing the date with minDateTime and the view's dateRule. It
 * records the cell in the view's current-month array and gives today's color, then lets
 * DayBinder.applyDayState set the highlight. The CalendarDay tag is attached last; the listeners
 * read it.
 */
package app.ui.calendar;

import android.widget.TextView;

import com.drabedex.preference.calendar.CalendarView;

import java.util.Calendar;

import app.time.CalendarUtils;
import calendarmodel.CalendarDay;
import app.calendar.AlwaysMatchingDateRule;
import app.calendar.DateRule;

public final class CurrentMonthDayBinder extends DayBinder
{
    public CurrentMonthDayBinder(CalendarView calendarView)
    {
        super(calendarView);
    }

    public final void bind(TextView dayView, long dateTimeMillis, long minDateTime)
    {
        CalendarUtils.formatDate(dateTimeMillis, calendarView.getContext());
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateTimeMillis);
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);

        CalendarDay day = new CalendarDay(dayOfMonth, dateTimeMillis);
        dayView.setText(Integer.toString(dayOfMonth));
        dayView.setBackgroundResource(0);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so current-month days use 20sp, against 14sp in
        // OtherMonthDayBinder.
        dayView.setTextSize(2, 20.0F);

        // Days rejected by the date rule keep the disabled look
        listenerSetup:
        {
            // The comparison is inclusive, so a day equal to minDateTime still counts as
            // selectable here.
            if (dateTimeMillis >= minDateTime)
            {
                if (calendarView.dateRule != null)
                {
                    Calendar matchCal = Calendar.getInstance();
                    matchCal.setTimeInMillis(dateTimeMillis);
                    // A day the rule rejects gets the passed color and deselectListener, which can
                    // only clear a selection; the break skips the normal setup.
                    if (!calendarView.dateRule.matchesDate(matchCal, isSelectionMode))
                    {
                        dayView.setTextColor(calendarView.getCalendarColors().passedDayColor);
                        dayView.setOnClickListener(deselectListener);
                        break listenerSetup;
                    }
                }
                dayView.setTextColor(calendarView.getCalendarColors().normalDayColor);
                DateRule ruleChecker = calendarView.dateRule;
                // A restricting rule gets repeatToggleListener, which selects immediately and
                // edits the view's selection list. No rule, or an AlwaysMatchingDateRule, goes
                // through toggleListener and the touch handler.
                if (ruleChecker != null && !(ruleChecker instanceof AlwaysMatchingDateRule))
                    dayView.setOnClickListener(repeatToggleListener);
                else
                    dayView.setOnClickListener(toggleListener);
            }
            else
            {
                dayView.setTextColor(calendarView.getCalendarColors().passedDayColor);
                dayView.setOnClickListener(deselectListener);
            }
        }

        TextView[] calendarDays = calendarView.getCalendarDays();
        // Day 1 goes to slot 0 and day 31 to slot 30, so the array must hold the month's full
        // length.
        calendarDays[dayOfMonth - 1] = dayView;

        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(dateTimeMillis);
        // Cleared to midnight so it compares with todayMillis, which the binder captured when it
        // was constructed.
        CalendarUtils.clearTime(nowCal);
        long todayStamp = nowCal.getTimeInMillis();
        // Today's color overrides whichever color was set above, including the passed color.
        if (todayMillis == todayStamp)
            dayView.setTextColor(calendarView.getCalendarColors().todayColor);

        // This runs after the listener setup, so the selection or repeat state decides the final
        // highlight.
        applyDayState(day, dayView, minDateTime);
        dayView.setTag(day);
    }
}
