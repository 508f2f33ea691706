package androidx.activity;

import android.content.Context;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.drabedex.preference.calendar.CalendarView;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import app.ui.calendar.CurrentMonthDayBinder;
import app.ui.calendar.OtherMonthDayBinder;

/**
 * Paints a month into the calendar's table: a row of weekday names (paintHeader) and six week rows
 * of day cells (paintMonth), days of the month shown by currentMonthBinder and the neighbouring
 * months' days by otherMonthBinder.
 */
public final class MonthTablePainter {
    /** US format: weeks start on Sunday, otherwise on Monday. */
    public boolean usFormat;
    /** First day of the week (Calendar.SUNDAY ..) when startDaySet is set. */
    public int firstDayOfWeek;
    /** Whether firstDayOfWeek, set by the calendar's setStartDay, decides the first day of the week. */
    public boolean startDaySet;
    public Object calendarView;
    public TableLayout table;
    public Context context;
    public CurrentMonthDayBinder currentMonthBinder;
    public OtherMonthDayBinder otherMonthBinder;

    /** Clears the table and writes the weekday header row. */
    public void paintHeader() {
        CalendarView view = (CalendarView) calendarView;
        if (!startDaySet) {
            firstDayOfWeek = usFormat ? Calendar.SUNDAY : Calendar.MONDAY;
        }
        table.removeAllViews();
        String[] names = new DateFormatSymbols().getShortWeekdays();
        TableRow header = new TableRow(context);
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(context);
            name.setText(names[(firstDayOfWeek - 1 + i) % 7 + 1]);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(view.getCalendarColors().weekDayNameColor);
            header.addView(name, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
        }
        table.addView(header);
    }

    /** Paints the month of the calendar's date: six weeks starting on the week of its 1st. */
    public void paintMonth(Calendar month) {
        CalendarView view = (CalendarView) calendarView;
        if (table.getChildCount() == 0) {
            paintHeader();
        }
        while (table.getChildCount() > 1) {
            table.removeViewAt(1);
        }
        view.setCalendarDays(new TextView[31]);
        view.setPreviousCalendarDays(new TextView[31]);
        long minTime = view.touchHandler == null ? 0L : view.touchHandler.getMinimumTime();
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        int shownMonth = day.get(Calendar.MONTH);
        int lead = (day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        day.add(Calendar.DAY_OF_MONTH, -lead);
        for (int week = 0; week < 6; week++) {
            TableRow row = new TableRow(context);
            for (int i = 0; i < 7; i++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                if (day.get(Calendar.MONTH) == shownMonth) {
                    currentMonthBinder.bind(cell, day.getTimeInMillis(), minTime);
                } else {
                    otherMonthBinder.bind(cell, day.getTimeInMillis(), minTime);
                }
                row.addView(cell, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            table.addView(row);
        }
        view.markSelectedDays();
    }
}
