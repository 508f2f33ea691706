/*
 * Robolectric tests that pin down the rules behind the preference edit screens: the number
 * picker's lower bound and unit summary, which values the list preference accepts and stores,
 * which of the listed next days the adapter marks, the every-N-days repeat rule, monthly repeat
 * after a calendar tap, and the weekday bit order. Each test builds its object directly on the
 * test application or a set-up FragmentActivity, sets fields or calls setters, then asserts on
 * getters. No test depends on another.
 */
package com.drabedex.preference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.drabedex.preference.v3.ListPreference;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ringtone.picker.NextDaysAdapter;
import lib.shared.time.days.DaysOfWeekUtils;
import app.time.CalendarUtils;
import calendarmodel.CalendarDay;
import calendarmodel.CalendarMode;
import calendarrepeat.RepeatedDayDaily;
import com.drabedex.preference.calendar.CalendarView;
import app.datetime.DayInfo;

/** Rules the edit screens rest on: number range, list choice, next-days selection. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreferenceRulesTest {
    @Test
    public void numberPickerIgnoresValuesBelowMinimumAndSummarisesWithUnit() {
        NumberPickerPreference pref = new NumberPickerPreference(RuntimeEnvironment.getApplication(), null);
        pref.setMinValue(5);
        pref.setValue(12);
        // 3 lies below the minimum of 5, so the test expects this call to be ignored and 12 to
        // stay.
        pref.setValue(3);
        assertEquals(12, pref.getValue());
        pref.setAdditionalSummary("min");
        // The summary is the value, one space, then the additional text: 12 and "min" give "12
        // min".
        assertEquals("12 min", pref.getSummary());
    }

    @Test
    public void listPreferenceStoresOnlyKnownValuesAndShowsTheirLabel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListPreference pref = new ListPreference(activity);
        pref.setEntries(new CharSequence[]{"Off", "Daily", "Weekly"});
        pref.setEntryValues(new CharSequence[]{"0", "1", "7"});
        pref.setKey("test_repeat");
        // Before any save, the value is expected to be the first entry value, "0".
        assertEquals("0", pref.getValue());
        pref.saveValue("7");
        // "3" is not among the entry values "0", "1" and "7", so this save must leave "7" in
        // place.
        pref.saveValue("3");
        assertEquals("7", pref.getValue());
        assertEquals("Weekly", pref.getSummary());
        // The chosen value must also be written as a string to the default shared preferences
        // file, named after the package plus "_preferences", under the preference's key.
        assertEquals("7", activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE).getString("test_repeat", null));
    }

    @Test
    public void nextDaysSelectionMarksOnlyTheGivenDays() {
        NextDaysAdapter adapter = new NextDaysAdapter(RuntimeEnvironment.getApplication());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 2);
        // The 15:00 time of day must not keep the date from matching; only the date counts.
        day.set(Calendar.HOUR_OF_DAY, 15);
        Calendar far = Calendar.getInstance();
        // Thirty days ahead lies past the fourteen listed days, so it must mark nothing.
        far.add(Calendar.DATE, 30);
        adapter.setCheckedDays(Arrays.asList(day.getTimeInMillis(), far.getTimeInMillis()));
        assertEquals(14, adapter.days.size());
        for (int i = 0; i < 14; i++) {
            DayInfo info = (DayInfo) adapter.days.get(i);
            // The test expects index i to be i days from today, so only index 2 matches the given
            // day.
            if (i == 2) assertTrue(info.selected); else assertFalse(info.selected);
        }
    }

    @Test
    public void cyclicDayRepeatsEveryIntervalAfterItsStartOnly() {
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.MARCH, 1, 0, 0, 0);
        // Clearing milliseconds too makes the start an exact local midnight, so whole-day steps
        // below land on midnights as well.
        day.set(Calendar.MILLISECOND, 0);
        RepeatedDayDaily rule = new RepeatedDayDaily();
        rule.startMillis = day.getTimeInMillis();
        rule.intervalDays = 3;
        // The start day itself counts as selected.
        assertTrue(rule.getRepeatInfo(day.getTimeInMillis()).selected);
        day.add(Calendar.DATE, 3);
        // Three days after the start is one full interval, so it is a repeat.
        assertTrue(rule.getRepeatInfo(day.getTimeInMillis()).repeated);
        day.add(Calendar.DATE, 1);
        // Four days after the start is not a multiple of 3, so the day is not allowed.
        assertFalse(rule.getRepeatInfo(day.getTimeInMillis()).allowed);
        day.add(Calendar.DATE, -7);
        // Going back 7 from day 4 gives 3 days before the start; although 3 is a multiple of the
        // interval, days before the start are never repeats.
        assertFalse(rule.getRepeatInfo(day.getTimeInMillis()).repeated);
    }

    @Test
    public void calendarTapSelectsTheDayAndRepeatsItMonthly() {
        CalendarView view = new CalendarView(RuntimeEnvironment.getApplication(), null);
        view.calendarMode = CalendarMode.MONTHLY;
        view.repeatInterval = 1;
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, 1);
        day.set(Calendar.DAY_OF_MONTH, 10);
        CalendarUtils.normalizeDay(day);
        CalendarDay tapped = new CalendarDay(10, day.getTimeInMillis());
        // With pendingSelected true the touch is expected to add the day; set to false below, the
        // same touch must remove it.
        tapped.pendingSelected = true;
        view.touchHandler.handleDayTouch(tapped);
        assertArrayEquals(new long[]{day.getTimeInMillis()}, view.getSelectedDays());
        day.add(Calendar.MONTH, 2);
        // With a monthly mode and interval 1, the same day of month two months later must count as
        // a repeat of the first repeat rule.
        assertTrue(view.getRepeatedDays().get(0).getRepeatInfo(day.getTimeInMillis()).repeated);
        tapped.pendingSelected = false;
        view.touchHandler.handleDayTouch(tapped);
        assertEquals(0, view.getSelectedDays().length);
    }

    @Test
    public void weekdayBitsKeepTheirDaysInBothWeekOrders() {
        boolean[] mondayFirst = {true, false, false, false, false, false, true};
        DaysOfWeekUtils days = new DaysOfWeekUtils(mondayFirst, false);
        // Entries 0 and 6 set give bits 0 and 6: 0b1000001, which is 65.
        assertEquals(0b1000001, days.bits);
        boolean[] sundayFirst = new DaysOfWeekUtils(days.bits, true).toBooleanArray();
        // Read back with the other order flag, the two set days land at indexes 0 and 1, where a
        // Sunday-first week holds Sunday and Monday.
        assertArrayEquals(new boolean[]{true, true, false, false, false, false, false}, sundayFirst);
    }
}
