package com.drabedex.preference;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import app.calendar.DateRule;
import app.dialogs.DialogPreferenceHost;
import calendarmodel.CalendarMode;
import calendarrepeat.RepeatRule;
import com.drabedex.preference.calendar.CalendarView;

/**
 * Preference that shows a calendar of the days its date rule selects; CustomDialogBuilder reads
 * the rule to turn the dialog into a read-only one when no day can match. The dialog starts from
 * initialDays; a positive close keeps the picked days in selectedDays and reports the change.
 */
public class CalendarPreference extends DialogPreference implements DialogPreferenceHost {
    public DateRule dateRule;
    public boolean useUsCalendarStyle;
    public long[] initialDays;
    public long[] selectedDays;
    /** Extra rules whose days the calendar marks as repeated. */
    public List<RepeatRule> repeatRules;
    public CalendarMode calendarMode = CalendarMode.CYCLIC;
    /** Days (CYCLIC) or months (MONTHLY) between repeats of a selected day. */
    public int cycleLength;
    public CalendarView calendarView;

    public CalendarPreference(Context context) {
        super(context, null);
        dialogBuilder.preferenceHost = this;
    }

    public void setSelectableDay(DateRule dateRule) {
        this.dateRule = dateRule;
    }

    public void setUseUsCalendarStyle(boolean useUsCalendarStyle) {
        this.useUsCalendarStyle = useUsCalendarStyle;
    }

    public long[] getSelectedDays() {
        return selectedDays;
    }

    @Override
    public void showDialog(Bundle state) {
        calendarView = new CalendarView(getContext(), null);
        calendarView.calendarMode = calendarMode;
        calendarView.repeatInterval = cycleLength;
        calendarView.calendarPainter.usFormat = useUsCalendarStyle;
        calendarView.calendarPainter.paintHeader();
        calendarView.calendarPainter.paintMonth(calendarView.currentCalendar);
        calendarView.setSelectableDay(dateRule);
        if (initialDays != null) {
            calendarView.setSelectedDays(initialDays.clone());
        }
        if (repeatRules != null) {
            calendarView.repeatedDays.addAll(repeatRules);
        }
        calendarView.updateAllDays();
        dialogBuilder.customView = calendarView;
        super.showDialog(state);
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (!positiveResult || calendarView == null) {
            return;
        }
        selectedDays = calendarView.getSelectedDays();
        if (changeListener != null) {
            changeListener.onSharedPreferenceChanged(sharedPreferences, key);
        }
    }
}
