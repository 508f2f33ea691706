/*
 * Shows an on/off box in a settings row. Each tap on an enabled row flips the box, writes the new
 * state under key in the default shared preferences, tells the listener, and then runs the base
 * click handling. setChecked changes only the field and the box, without storing or reporting.
 */
package com.drabedex.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

/**
 * A settings row with an on/off box. A tap flips it, stores the state under its key in the
 * default preferences and tells the change listener.
 */
public class TogglePreference extends Preference {
    public boolean checked;
    public final CheckBox checkBox;
    private SharedPreferences.OnSharedPreferenceChangeListener changedListener;

    public TogglePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkBox = new CheckBox(context);
        // The box does not handle taps itself, so taps fall through to the row's onClick.
        checkBox.setClickable(false);
        addView(checkBox);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        checkBox.setChecked(checked);
    }

    public void setOnPreferenceChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        changedListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (!isEnabled()) return;
        setChecked(!checked);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // With no key, the state is only shown and not stored, but the listener is still called,
        // with a null key.
        if (key != null) {
            prefs.edit().putBoolean(key, checked).apply();
        }
        if (changedListener != null) {
            changedListener.onSharedPreferenceChanged(prefs, key);
        }
        super.onClick(view);
    }
}
