package com.drabedex.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A row with a slider from 0 to a maximum (100 unless set). The position shows as a percentage
 * summary; a move by the user is stored under the key and reported to the change listener.
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
    public final SeekBar seekBar;
    private SharedPreferences.OnSharedPreferenceChangeListener changeListener;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);
        addView(seekBar);
        updateSummary();
    }

    public int getPosition() {
        return seekBar.getProgress();
    }

    /** Positions beyond the maximum are clamped by the slider. */
    public void setPosition(int position) {
        seekBar.setProgress(position);
        updateSummary();
    }

    public void setMaxValue(int max) {
        seekBar.setMax(max);
        updateSummary();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        seekBar.setEnabled(enabled);
    }

    public void setOnPreferenceChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        changeListener = listener;
    }

    private void updateSummary() {
        setSummary(seekBar.getProgress() + "%");
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        updateSummary();
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(getContext());
        if (key != null) {
            prefs.edit().putInt(key, bar.getProgress()).apply();
        }
        if (changeListener != null) {
            changeListener.onSharedPreferenceChanged(prefs, key);
        }
    }
}
