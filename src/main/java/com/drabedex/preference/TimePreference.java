/*
 * Keeps a time of day as hour and minutes, shows it as a summary in the device's time format, and
 * edits it in a dialog whose layout holds a time picker and a keypad. When the dialog view is
 * bound, the picker is loaded with the held time and the keypad is hidden. A confirmed close reads
 * the picker back through commitTime, which stores the value and notifies the change listener.
 * setHour and setMinutes only change the fields and the summary; they neither store nor report.
 */
package com.drabedex.preference;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import com.drabedex.ui.picker.keyboard.KeyboardView;

import java.util.Calendar;

import app.dialogs.CustomViewListener;
import app.layout.LayoutIds;
import app.resources2.ViewIds;

/**
 * A time of day picked in a dialog. A confirmed pick is stored under the key as minutes of the
 * day, shown as the summary and reported; the extra dialog button shows or hides the keypad.
 */
public class TimePreference extends DialogPreference implements CustomViewListener, AlarmTimePreference, ActivePreference {
    public int hour;
    public int minutes;
    public TimePicker timePicker;
    public KeyboardView keyboard;

    /**
     * Flips the keypad between shown and gone; before any dialog view is bound, keyboard is null
     * and a click does nothing.
     */
    public final View.OnClickListener keyboardClickListener = v -> {
        if (keyboard != null) {
            keyboard.setVisibility(keyboard.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    };

    public TimePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(LayoutIds.preference_dialog_time);
        setOnBindDialogViewListener(this);
    }

    public int getHour() {
        return hour;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setHour(int hour) {
        this.hour = hour;
        updateSummary();
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
        updateSummary();
    }

    @Override
    public void activate() {
        if (isEnabled()) {
            showDialog(null);
        }
    }

    @Override
    public void onBindDialogView(View view) {
        timePicker = view.findViewById(ViewIds.prfTime_pckTime);
        // The picker follows the device's 12/24-hour setting, the same setting that the summary
        // format uses.
        timePicker.setIs24HourView(DateFormat.is24HourFormat(getContext()));
        timePicker.setHour(hour);
        timePicker.setMinute(minutes);
        keyboard = view.findViewById(ViewIds.prfTime_keyboard);
        // The keypad is hidden again on each bind, so it appears only after keyboardClickListener
        // toggles it.
        keyboard.setVisibility(View.GONE);
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        // A cancelled dialog, or a close before any view was bound, leaves the held time and the
        // stored value untouched.
        if (!positiveResult || timePicker == null) {
            return;
        }
        commitTime(timePicker.getHour(), timePicker.getMinute());
    }

    /** Takes a confirmed time: shown, stored under the key as minutes of the day, reported. */
    public void commitTime(int hour, int minutes) {
        this.hour = hour;
        this.minutes = minutes;
        updateSummary();
        if (shouldPersist()) {
            // The value is stored as minutes since midnight, so 14:05 is stored as 14 * 60 + 5 =
            // 845.
            sharedPreferences.edit().putInt(key, hour * 60 + minutes).apply();
        }
        if (changeListener != null) {
            changeListener.onSharedPreferenceChanged(sharedPreferences, key);
        }
    }

    public void updateSummary() {
        // Only the hour and minute of the current calendar are replaced; the date is left as it is
        // but is not formatted.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);
        setSummary(DateFormat.getTimeFormat(getContext()).format(calendar.getTime()));
    }
}
