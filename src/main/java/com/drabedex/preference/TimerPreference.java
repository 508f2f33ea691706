/*
 * Holds a duration as separate hours, minutes and seconds, edited through a dialog with three
 * number wheels. onBindDialogView loads the wheels from the held parts. A confirmed close reads
 * the wheels back, clamps the total to the minimum and maximum selection, splits it again through
 * setTimeInMillis, stores the milliseconds as a long and notifies the change listener. The part
 * setters only change fields and refresh the summary. The summary's shape depends on the format
 * flags and on showSeconds.
 */
package com.drabedex.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.drabedex.ui.picker.number.NumberPicker;

import java.util.Locale;

import app.dialogs.CustomViewListener;
import app.layout.LayoutIds;
import app.resources2.ViewIds;

/**
 * A length of time picked as hours, minutes and seconds. The committed length is kept in
 * milliseconds, stored under the key as a long, and shown as the summary.
 */
public class TimerPreference extends DialogPreference implements CustomViewListener, ActivePreference {
    public boolean showHours = true;
    public boolean showMinutes = true;
    public boolean showSeconds = true;
    /** Summary as "h:mm:ss". */
    public boolean time_h_mm_ss = true;
    /** Summary as "HH:mm:ss"; wins over time_h_mm_ss. */
    public boolean time_HH_mm_ss;
    public boolean useIndependentFormat;
    public boolean toggleFormatBtnEnabled;
    public boolean detachFromParentSeconds;

    public int hours;
    public int minutes;
    public int seconds;
    /**
     * This is the lower bound, in milliseconds, for a confirmed pick; the default 0 lets any
     * length through.
     */
    public long minSelectionMillis;
    /**
     * -1 means there is no upper bound; onDialogClosed applies a maximum only when it is zero or
     * more.
     */
    public long maxSelectionMillis = -1;

    public NumberPicker hoursPicker;
    public NumberPicker minutesPicker;
    public NumberPicker secondsPicker;

    public TimerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(LayoutIds.preference_dialog_timer);
        setOnBindDialogViewListener(this);
        // With the default flags, the summary starts as "0:00:00".
        updateSummary();
    }

    public long getTimeInMillis() {
        // The sum is computed in longs so that large hour counts can't overflow an int; 1 h 2 min
        // 3 s gives ((1*60+2)*60+3)*1000 = 3723000.
        return ((hours * 60L + minutes) * 60L + seconds) * 1000L;
    }

    public int getTimeInSeconds() {
        return (int) (getTimeInMillis() / 1000L);
    }

    /** The length stored under the key by the last confirmed pick; 0 when none is stored. */
    public long getLastKnownTimeInMillis() {
        // Reads the stored value rather than the fields, so any setter calls since the last
        // confirmed pick do not show here.
        return shouldPersist() ? sharedPreferences.getLong(key, 0L) : 0L;
    }

    /** Splits the length into its parts; hours don't wrap, so 90000 s gives 25 h. */
    public void setTimeInMillis(long millis) {
        // Negative input counts as zero and any sub-second remainder is dropped; for example,
        // 3723999 ms gives 1 h, 2 min, 3 s.
        long totalSeconds = Math.max(0L, millis) / 1000L;
        hours = (int) (totalSeconds / 3600L);
        minutes = (int) (totalSeconds / 60L % 60L);
        seconds = (int) (totalSeconds % 60L);
        updateSummary();
    }

    public void setTimeInSeconds(int totalSeconds) {
        // The multiplication is done as a long, so the product cannot overflow an int.
        setTimeInMillis(totalSeconds * 1000L);
    }

    public void setHour(int hours) {
        this.hours = hours;
        updateSummary();
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
        updateSummary();
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
        updateSummary();
    }

    public void setMinSelectionTimeInSeconds(int seconds) {
        // The minimum is converted to milliseconds so that onDialogClosed compares values in the
        // same unit.
        minSelectionMillis = seconds * 1000L;
    }

    /** A negative maximum means no maximum. */
    public void setMaxSelectionTimeInMillis(long millis) {
        maxSelectionMillis = millis;
    }

    @Override
    public void activate() {
        if (isEnabled()) {
            showDialog(null);
        }
    }

    @Override
    public void onBindDialogView(View view) {
        hoursPicker = view.findViewById(ViewIds.prfTimer_pckHours);
        minutesPicker = view.findViewById(ViewIds.prfTimer_pckMinutes);
        secondsPicker = view.findViewById(ViewIds.prfTimer_pckSeconds);
        hoursPicker.setMin(0);
        // The hour wheel reaches at least 99 and goes higher when the held hours exceed 99, so a
        // longer held length can still be shown.
        hoursPicker.setMax(Math.max(99, hours));
        hoursPicker.setSelectedValue(hours);
        hoursPicker.setVisibility(showHours ? View.VISIBLE : View.GONE);
        minutesPicker.setMin(0);
        minutesPicker.setMax(59);
        minutesPicker.setSelectedValue(minutes);
        minutesPicker.setVisibility(showMinutes ? View.VISIBLE : View.GONE);
        secondsPicker.setMin(0);
        secondsPicker.setMax(59);
        secondsPicker.setSelectedValue(seconds);
        secondsPicker.setVisibility(showSeconds ? View.VISIBLE : View.GONE);
    }

    /**
     * A confirmed pick is kept within the minimum and maximum selection, stored, summarised and
     * reported; a cancelled one changes nothing.
     */
    @Override
    public void onDialogClosed(boolean positiveResult) {
        // A cancelled dialog, or no view bound yet, changes nothing.
        if (!positiveResult || hoursPicker == null) {
            return;
        }
        // Uses the same formula as getTimeInMillis, applied to the wheel values.
        long millis = ((hoursPicker.getValue() * 60L + minutesPicker.getValue()) * 60L + secondsPicker.getValue()) * 1000L;
        // The minimum is applied first and the maximum second, so when the maximum is below the
        // minimum the maximum wins: with min 60000 and max 30000, any pick becomes 30000.
        if (millis < minSelectionMillis) {
            millis = minSelectionMillis;
        }
        if (maxSelectionMillis >= 0 && millis > maxSelectionMillis) {
            millis = maxSelectionMillis;
        }
        // The total is split again after clamping, so the held parts and the summary match the
        // stored value.
        setTimeInMillis(millis);
        if (shouldPersist()) {
            sharedPreferences.edit().putLong(key, millis).apply();
        }
        if (changeListener != null) {
            changeListener.onSharedPreferenceChanged(sharedPreferences, key);
        }
    }

    public void updateSummary() {
        String text;
        // For 5 h 3 min 9 s, HH:mm:ss gives "05:03:09" and h:mm:ss gives "5:03:09". Otherwise,
        // including when seconds are hidden, the seconds are dropped and the result is "5:03".
        // Locale.US keeps the digits ASCII.
        if (time_HH_mm_ss) {
            text = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        } else if (time_h_mm_ss && showSeconds) {
            text = String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            text = String.format(Locale.US, "%d:%02d", hours, minutes);
        }
        setSummary(text);
    }
}
