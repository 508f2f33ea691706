/*
 * Edits the packed value through two NumberPickers placed side by side in the dialog. showDialog
 * creates the pickers and hands them to the dialog builder. onBindDialogView, registered as the
 * bind listener in the constructor, fills them from value, so showDialog must run first.
 * onDialogClosed packs the choice back, persists it and notifies the change listener.
 */
package app.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.drabedex.preference.DialogPreference;

import ads.consent.StringIds;
import app.dialogs.CustomViewListener;
import app.time.AlarmAudio;

/**
 * Picks a weekday's place in the month ("third Wednesday"). The value packs both as
 * position * 7 + weekday: position 0..5 is first, second, third, fourth, second to last, last
 * (CyclicRepeat.WeekInMonth); weekday 0..6 runs Monday to Sunday.
 */
public class WeekNumberPreference extends DialogPreference implements CustomViewListener {
    /**
     * The array index is the position part (value / 7), so the order of these names fixes what
     * each position number means.
     */
    public static final int[] POSITION_NAMES = {
            StringIds.weekInMonth_first, StringIds.weekInMonth_second, StringIds.weekInMonth_third,
            StringIds.weekInMonth_fourth, StringIds.weekInMonth_penultimate, StringIds.weekInMonth_last};

    public int value;
    public NumberPicker positionPicker;
    public NumberPicker weekdayPicker;

    public WeekNumberPreference(Context context) {
        super(context, null);
        setOnBindDialogViewListener(this);
        // value starts at 0, so the summary reads first Monday until setValue is called.
        updateSummary();
    }

    public int getValue() {
        return value;
    }

    /** Values outside 0..41 are ignored. */
    public void setValue(int value) {
        // 41 is 5 * 7 + 6, the last position on Sunday, which is the largest packed value.
        if (value < 0 || value > 41) return;
        this.value = value;
        updateSummary();
    }

    public void updateSummary() {
        // For value 16, 16 / 7 = 2 picks "third" and 16 % 7 = 2 picks the third Monday-first name,
        // Wednesday.
        setSummary(getContext().getString(POSITION_NAMES[value / 7]) + " " + AlarmAudio.getNames(false)[value % 7]);
    }

    @Override
    public void showDialog(android.os.Bundle state) {
        LinearLayout pickers = new LinearLayout(getContext());
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        positionPicker = new NumberPicker(getContext());
        weekdayPicker = new NumberPicker(getContext());
        pickers.addView(positionPicker);
        pickers.addView(weekdayPicker);
        dialogBuilder.customView = pickers;
        super.showDialog(state);
    }

    @Override
    public void onBindDialogView(View view) {
        String[] positions = new String[POSITION_NAMES.length];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = getContext().getString(POSITION_NAMES[i]);
        }
        positionPicker.setMinValue(0);
        positionPicker.setMaxValue(positions.length - 1);
        positionPicker.setDisplayedValues(positions);
        positionPicker.setValue(value / 7);
        weekdayPicker.setMinValue(0);
        weekdayPicker.setMaxValue(6);
        weekdayPicker.setDisplayedValues(AlarmAudio.getNames(false));
        weekdayPicker.setValue(value % 7);
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        // A null picker means the dialog was never shown, so there is nothing to read.
        if (!positiveResult || positionPicker == null) return;
        // Both pickers are bounded (0..5 and 0..6), so the packed result always passes setValue's
        // range check, and setValue also refreshes the summary.
        setValue(positionPicker.getValue() * 7 + weekdayPicker.getValue());
        if (shouldPersist()) {
            sharedPreferences.edit().putInt(key, value).apply();
        }
        // The listener is told even when shouldPersist is false and nothing was written.
        if (changeListener != null) {
            changeListener.onSharedPreferenceChanged(sharedPreferences, key);
        }
    }
}
