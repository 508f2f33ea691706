package com.drabedex.preference.v3;

import android.content.Context;

/**
 * The weekdays row of the quick and working-days screens: the dialog row of
 * com.drabedex.preference.DaysOfWeekPreference, built in code.
 */
public class DaysOfWeekPreference extends com.drabedex.preference.DaysOfWeekPreference {
    /** Whether days have been loaded into the row since the screen last cleared the flag. */
    public boolean initialized;

    public DaysOfWeekPreference(Context context) {
        super(context, null);
    }

    /** The days as bits (Monday bit 0), in week order starting on Sunday when startsOnSunday. */
    public void setDays(int daysBits, boolean startsOnSunday) {
        setDaysOfWeek(daysBits, startsOnSunday);
        initialized = true;
    }

    /** Clears every day. */
    public void reset() {
        setDaysOfWeek(0, startsOnSunday);
    }
}
