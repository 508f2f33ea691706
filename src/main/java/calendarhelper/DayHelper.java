package calendarhelper;

import android.view.View;

import com.drabedex.preference.calendar.CalendarView;

import java.util.Calendar;

/** Looks up and paints the day cells of the calendar view it serves (host). */
public class DayHelper {
    public final Object host;

    public DayHelper(Object host) {
        this.host = host;
    }

    /** Whether the day falls in the month shown or in a neighbouring month, whose cells may show. */
    public boolean isMarked(long dayMillis) {
        CalendarView view = (CalendarView) host;
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(dayMillis);
        int months = (day.get(Calendar.YEAR) - view.currentYear) * 12 + day.get(Calendar.MONTH) - view.currentMonth;
        return Math.abs(months) <= 1;
    }

    /** Whether the day is among the selected days; an hour either way counts (daylight saving). */
    public boolean isDateSelected(long dayMillis) {
        CalendarView view = (CalendarView) host;
        return view.selectedDays.contains(dayMillis) || view.selectedDays.contains(dayMillis + 3600000L)
                || view.selectedDays.contains(dayMillis - 3600000L);
    }

    public void setDayHighlighted(View dayView, boolean highlighted) {
        applyHighlight(dayView, highlighted, ((CalendarView) host).getCalendarColors().selectedDayColor);
    }

    /** A highlighted cell gets the colour as background; otherwise its background is cleared. */
    public static void applyHighlight(View dayView, boolean highlighted, int color) {
        if (highlighted) {
            dayView.setBackgroundColor(color);
        } else {
            dayView.setBackgroundResource(0);
        }
    }
}
