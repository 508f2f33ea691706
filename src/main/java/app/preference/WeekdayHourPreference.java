/*
 * A dialog preference that lets the user pick a day and an hour from two spinners and stores both
 * as one packed int in SharedPreferences. The constructor loads the label arrays and registers
 * itself as the bind listener. When the dialog opens, onBindDialogView fills the spinners and
 * positions them from value. On a positive close, onDialogClosed reads them back through getValue,
 * saves the result, refreshes the summary and notifies the change listener. setValue pushes a
 * stored value into the field, any spinners already bound and the summary.
 */
package app.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.FragmentActivity;

import app.dialogs.CustomViewListener;

import utils.AppUtils;

import com.drabedex.preference.DialogPreference;

import app.time.AlarmAudio;

import app.res.ArrayIds;
import app.layout.LayoutIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;

public final class WeekdayHourPreference extends DialogPreference implements CustomViewListener {
    public AppCompatSpinner daySpinner;
    public AppCompatSpinner hourSpinner;
    public ArrayAdapter<String> hourAdapter;
    /**
     * Labels for the day spinner; a position in it becomes the quotient part of the packed value.
     */
    public final String[] dayNames;
    /**
     * Packed selection; for example 17 means day 17 / 7 = 2 and hour 17 % 7 = 3.
     */
    public int value;
    public ArrayAdapter<String> dayAdapter;
    public final String[] hourNames;

    public WeekdayHourPreference(FragmentActivity activity) {
        super(activity, null);
        this.dayNames = AppUtils.getLocalizedStringArray(ArrayIds.lhn_eujdIxMxohw, activity);
        this.hourNames = AlarmAudio.getNames(false);
        setDialogLayoutResource(LayoutIds.lhn_xhjyqbwwds_bjfdxnmjxwsfvpbif);
        setOnBindDialogViewListener(this);
    }

    public static String formatSummary(Context context, int dayIndex, int hourIndex) {
        String[] localizedStringArray;
        // Hour positions 0, 1, 3, 4 and 5 take the day labels from one array and every other
        // position from the other, so both arrays need an entry for every day position.
        if (hourIndex != 0 && hourIndex != 1 && hourIndex != 3 && hourIndex != 4 && hourIndex != 5) {
            localizedStringArray = AppUtils.getLocalizedStringArray(ArrayIds.lhn_eujdIxMxohwFntlum, context);
        } else {
            localizedStringArray = AppUtils.getLocalizedStringArray(ArrayIds.lhn_eujdIxMxohwMjsp, context);
        }
        String[] names = AlarmAudio.getNames(false);
        return localizedStringArray[dayIndex]
            + " "
            + names[hourIndex]
            + " "
            + AppUtils.getLocalizedString(StringIds.lhn_eujdIxMxohw_ruMxvjm, context);
    }

    // Both spinner positions are packed into one value: day * 7 + hour.
    public int getValue() {
        return this.daySpinner.getSelectedItemPosition() * 7 + this.hourSpinner.getSelectedItemPosition();
    }

    @Override // com.drabedex.preference.DialogPreference
    public final void onDialogClosed(boolean positiveResult) {
        // A cancelled dialog leaves the field, the stored preference and the summary unchanged.
        if (positiveResult) {
            this.value = getValue();
            SharedPreferences sharedPreferences = this.sharedPreferences;
            // commit writes synchronously, so the listener notified below reads the new value from
            // the same preferences.
            sharedPreferences.edit().putInt(this.key, this.value).commit();
            int currentValue = this.value;
            setSummary(formatSummary(getContext(), currentValue / 7, currentValue % 7));
            SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener = this.changeListener;
            if (onSharedPreferenceChangeListener != null) {
                onSharedPreferenceChangeListener.onSharedPreferenceChanged(sharedPreferences, this.key);
            }
        }
    }

    @Override // app.dialogs.CustomViewListener
    public final void onBindDialogView(View view) {
        this.daySpinner = (AppCompatSpinner) view.findViewById(ViewIds.le_yzukDmiOoWstiIuMxvjm_ezawosgWnlv);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, this.dayNames);
        this.dayAdapter = arrayAdapter;
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.daySpinner.setAdapter(this.dayAdapter);
        // The spinners are rebuilt and repositioned from value on every bind, so reopening the
        // dialog shows the last saved choice.
        this.daySpinner.setSelection(this.value / 7);
        this.hourSpinner = (AppCompatSpinner) view.findViewById(ViewIds.le_yzukDmiOoWstiIuMxvjm_ezawosgDjf);
        ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, this.hourNames);
        this.hourAdapter = arrayAdapter2;
        arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.hourSpinner.setAdapter(this.hourAdapter);
        this.hourSpinner.setSelection(this.value % 7);
    }

    public void setValue(int newValue) {
        this.value = newValue;
        AppCompatSpinner appCompatSpinner = this.daySpinner;
        // The spinners stay null until the dialog has been bound once, so an earlier call updates
        // only the field and the summary.
        if (appCompatSpinner != null) {
            appCompatSpinner.setSelection(newValue / 7);
        }
        AppCompatSpinner appCompatSpinner2 = this.hourSpinner;
        if (appCompatSpinner2 != null) {
            appCompatSpinner2.setSelection(this.value % 7);
        }
        int currentValue = this.value;
        setSummary(formatSummary(getContext(), currentValue / 7, currentValue % 7));
    }
}
