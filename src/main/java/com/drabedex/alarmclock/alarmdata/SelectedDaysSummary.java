/*
 * Turns a list of day timestamps into display text, either as formatted dates joined by commas or
 * as a weekday summary. The weekday path falls back to the date list when its earliest or latest
 * day fails CalendarUtils.isWithinRange.
 */
package com.drabedex.alarmclock.alarmdata;

import android.content.Context;

import java.util.Calendar;

import utils.AppUtils;
import com.google.android.play.core.appupdate.AppGlobals;
import app.time.AlarmAudio;
import app.time.CalendarUtils;

public final class SelectedDaysSummary {
    long[] mSelectedDays;

    public SelectedDaysSummary(long[] mSelectedDays) {
        this.mSelectedDays = mSelectedDays;
    }

    /**
     * Keeps the array's order; null or empty input gives an empty string.
     */
    public String getDaysOfMonthSummary(Context context) {

        if (mSelectedDays == null || mSelectedDays.length == 0)
            return "";

        String[] daysString = new String[mSelectedDays.length];

        for (int i = 0; i < mSelectedDays.length; i++) {
            daysString[i] = CalendarUtils.formatDate(mSelectedDays[i], context);
        }

        return AppGlobals.join(", ", daysString);
    }

    /**
     * For each day, marks the slot at its AlarmAudio.dayIndex in a seven-entry array; that index
     * depends on the US-units setting. The first element's index is passed as firstDayOfTheWeek to
     * AlarmAudio.buildWeekSummary.
     */
    public String getDaysOfWeekSummary(Context context) {
        if (mSelectedDays == null || mSelectedDays.length == 0)
            return "";

        Calendar c = Calendar.getInstance();
        boolean[] days = new boolean[7];

        c.setTimeInMillis(mSelectedDays[0]);

        boolean usUnitsEnabled = AppUtils.isUsUnitsEnabled(context);
        int firstDayOfTheWeek = AlarmAudio.dayIndex(usUnitsEnabled, c);
        days[firstDayOfTheWeek] = true;

        long moreThanAWeek = mSelectedDays[0];
        long lessThanAWeek = mSelectedDays[0];

        Calendar cLessthanaweek = Calendar.getInstance();

        // Tracks the latest and earliest entries and stores each new extreme after
        // CalendarUtils.normalizeCalendar; the first entry seeds both without normalizing.
        for (int i = 1; i < mSelectedDays.length; i++) {
            if (mSelectedDays[i] > moreThanAWeek) {
                cLessthanaweek.setTimeInMillis(mSelectedDays[i]);
                CalendarUtils.normalizeCalendar(cLessthanaweek);
                moreThanAWeek = cLessthanaweek.getTimeInMillis();
            } else {
                if (mSelectedDays[i] < lessThanAWeek) {
                    cLessthanaweek.setTimeInMillis(mSelectedDays[i]);
                    CalendarUtils.normalizeCalendar(cLessthanaweek);
                    lessThanAWeek = cLessthanaweek.getTimeInMillis();
                }
            }

            c.setTimeInMillis(mSelectedDays[i]);
            int day = AlarmAudio.dayIndex(usUnitsEnabled, c);
            days[day] = true;
        }

        Calendar lessTemp = Calendar.getInstance();
        lessTemp.setTimeInMillis(lessThanAWeek);

        Calendar moreTemp = Calendar.getInstance();
        moreTemp.setTimeInMillis(moreThanAWeek);

        // Fall back to listing dates when the earliest or latest day is out of range
        if (!CalendarUtils.isWithinRange(lessTemp) || !CalendarUtils.isWithinRange(moreTemp))
            return getDaysOfMonthSummary(context);

        return AlarmAudio.buildWeekSummary(days, firstDayOfTheWeek, usUnitsEnabled);
    }

    /**
     * Always returns the weekday form, including its date-list fallback.
     */
    public String getSummary(Context context) {
        return getDaysOfWeekSummary(context);
    }
}
