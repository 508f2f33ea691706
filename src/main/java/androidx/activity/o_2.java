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
 * Paints a month into the calendar's table: a row of weekday names (c) and six week rows of day
 * cells (a(Calendar)), days of the month shown by g and the neighbouring months' days by h.
 */
public final class o_2 {
    /** US format: weeks start on Sunday, otherwise on Monday. */
    public boolean a;
    /** First day of the week (Calendar.SUNDAY ..) when c is set. */
    public int b;
    /** Whether b, set by the calendar's setStartDay, decides the first day of the week. */
    public boolean c;
    public Object d;
    public TableLayout e;
    public Context f;
    public CurrentMonthDayBinder g;
    public OtherMonthDayBinder h;

    /** Clears the table and writes the weekday header row. */
    public void c() {
        CalendarView view = (CalendarView) d;
        if (!c) {
            b = a ? Calendar.SUNDAY : Calendar.MONDAY;
        }
        e.removeAllViews();
        String[] names = new DateFormatSymbols().getShortWeekdays();
        TableRow header = new TableRow(f);
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(f);
            name.setText(names[(b - 1 + i) % 7 + 1]);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(view.getCalendarColors().weekDayNameColor);
            header.addView(name, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
        }
        e.addView(header);
    }

    /** Paints the month of the calendar's date: six weeks starting on the week of its 1st. */
    public void a(Calendar month) {
        CalendarView view = (CalendarView) d;
        if (e.getChildCount() == 0) {
            c();
        }
        while (e.getChildCount() > 1) {
            e.removeViewAt(1);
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
        int lead = (day.get(Calendar.DAY_OF_WEEK) - b + 7) % 7;
        day.add(Calendar.DAY_OF_MONTH, -lead);
        for (int week = 0; week < 6; week++) {
            TableRow row = new TableRow(f);
            for (int i = 0; i < 7; i++) {
                TextView cell = new TextView(f);
                cell.setGravity(Gravity.CENTER);
                if (day.get(Calendar.MONTH) == shownMonth) {
                    g.bind(cell, day.getTimeInMillis(), minTime);
                } else {
                    h.bind(cell, day.getTimeInMillis(), minTime);
                }
                row.addView(cell, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            e.addView(row);
        }
        view.markSelectedDays();
    }
}
