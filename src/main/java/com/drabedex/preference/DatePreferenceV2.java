/*
 * Lets the user pick a day. showDialog builds a fresh DatePicker bounded by minDate and maxDate
 * and hands it to the dialog builder. onBindDialogView moves the picker to the held date, and
 * onDialogClosed reads it back after a positive close. The picker exists only once showDialog has
 * run, so binding has to follow it.
 */
package com.drabedex.preference;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

import app.dialogs.CustomViewListener;

/**
 * A date picked in a dialog. A confirmed pick is kept as the start of that day, stored under the
 * key, shown as the summary and reported.
 */
public class DatePreferenceV2 extends DialogPreference implements CustomViewListener {
    public long date;
    public DatePicker datePicker;
    /** Bounds of the pickable dates; 0 leaves a bound open. */
    public long minDate;
    public long maxDate;

    public DatePreferenceV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnBindDialogViewListener(this);
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
        setSummary(DateFormat.getDateFormat(getContext()).format(date));
    }

    public void setMinSelectionDate(long minDate) {
        this.minDate = minDate;
    }

    @Override
    public void showDialog(android.os.Bundle state) {
        datePicker = new DatePicker(getContext());
        if (minDate != 0) {
            datePicker.setMinDate(minDate);
        }
        if (maxDate != 0) {
            datePicker.setMaxDate(maxDate);
        }
        dialogBuilder.customView = datePicker;
        super.showDialog(state);
    }

    @Override
    public void onBindDialogView(View view) {
        // Calendar months are 0-based, as DatePicker's are, so the fields pass straight through. A
        // date of 0 opens the picker on the day holding instant 0 in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (!positiveResult || datePicker == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so the stored value is 00:00:00.000 of the picked
        // day in the default time zone.
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        setDate(calendar.getTimeInMillis());
        if (shouldPersist()) {
            sharedPreferences.edit().putLong(key, date).apply();
        }
        // The listener is told even when the row has no key, and then receives a null key.
        if (changeListener != null) {
            changeListener.onSharedPreferenceChanged(sharedPreferences, key);
        }
    }
}
