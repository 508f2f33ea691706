/*
 * Replaces the layout dialog of TimePreference with a material clock picker shown as a fragment on
 * the row's activity. A positive click goes through the inherited commitTime, so storing, summary
 * and reporting work as in the parent.
 */
package com.drabedex.preference;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

/** The time row that picks with the material clock dialog (the row's context is an activity). */
public class TimePreferenceV2 extends TimePreference {
    public int timePickerTheme;

    public TimePreferenceV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the hour and minutes of the given time. */
    public void setHourAndMinutes(long timeMillis) {
        // The calendar uses the default time zone, so the row takes the local wall-clock hour and
        // minute of the instant; each setter refreshes the summary.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        setHour(calendar.get(java.util.Calendar.HOUR_OF_DAY));
        setMinutes(calendar.get(java.util.Calendar.MINUTE));
    }

    public void setTimePickerDialogTheme(int theme) {
        timePickerTheme = theme;
    }

    @Override
    public void showDialog(Bundle state) {
        MaterialTimePicker.Builder builder = new MaterialTimePicker.Builder()
                .setTimeFormat(DateFormat.is24HourFormat(getContext()) ? TimeFormat.CLOCK_24H : TimeFormat.CLOCK_12H)
                .setHour(hour)
                .setMinute(minutes)
                .setTitleText(getTitle());
        // Zero means no theme was set, so the builder's default theme is kept.
        if (timePickerTheme != 0) {
            builder.setTheme(timePickerTheme);
        }
        final MaterialTimePicker picker = builder.build();
        picker.addOnPositiveButtonClickListener(v -> commitTime(picker.getHour(), picker.getMinute()));
        // The context must be a FragmentActivity or this cast throws ClassCastException; the
        // string is the tag of the shown fragment.
        picker.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "time_preference");
    }
}
