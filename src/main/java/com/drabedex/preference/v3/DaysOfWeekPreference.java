package com.drabedex.preference.v3;

import android.content.Context;

import app.widget.DaysSelector;

/**
 * The weekdays row of the quick and working-days screens: the weekday row of
 * com.drabedex.preference.DaysOfWeekPreference with its days as toggles in the row.
 */
public class DaysOfWeekPreference extends com.drabedex.preference.DaysOfWeekPreference {
    /** Whether days have been loaded into the row since the screen last cleared the flag. */
    public boolean initialized;
    public final DaysSelector daysSelector;

    public DaysOfWeekPreference(Context context) {
        super(context, null);
        daysSelector = new DaysSelector(context, this);
        addView(daysSelector);
    }

    /** The days as bits (Monday bit 0), in week order starting on Sunday when startsOnSunday. */
    public void setDays(int daysBits, boolean startsOnSunday) {
        setDaysOfWeek(daysBits, startsOnSunday);
        initialized = true;
        daysSelector.setInitialized(false);
        daysSelector.update();
    }

    /** Clears every day. */
    public void reset() {
        setDaysOfWeek(0, startsOnSunday);
        daysSelector.setInitialized(false);
        daysSelector.update();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        daysSelector.setEnabled(enabled);
    }
}
