package com.drabedex.view;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.consent.StringIds;

/**
 * Lists the battery settings that can stop alarms: the app's battery optimisation and the
 * battery saver. Each row shows the current state and opens the system screen that changes it.
 */
public class BatterySettingsListView extends LinearLayout {
    /** A device-specific battery settings screen. */
    public static class SettingsItem {
    }

    public boolean optimizationOn;
    public boolean saverOn;
    public final TextView optimizationRow;
    public final TextView saverRow;

    public BatterySettingsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        optimizationRow = addRow(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        saverRow = addRow(Settings.ACTION_BATTERY_SAVER_SETTINGS);
        refreshSettings();
        refreshViews();
    }

    private TextView addRow(final String action) {
        TextView row = new TextView(getContext());
        row.setOnClickListener(v -> getContext().startActivity(new Intent(action)));
        addView(row);
        return row;
    }

    /** Reads the current state from the power manager. */
    public void refreshSettings() {
        PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        optimizationOn = pm != null && !pm.isIgnoringBatteryOptimizations(getContext().getPackageName());
        saverOn = pm != null && pm.isPowerSaveMode();
    }

    public void refreshViews() {
        optimizationRow.setText(getContext().getString(optimizationOn
                ? StringIds.cx_batteryWarning_optimization_for_app_on : StringIds.cx_batteryWarning_optimization_for_app_off));
        saverRow.setText(getContext().getString(saverOn
                ? StringIds.cx_batteryWarning_saver_on : StringIds.cx_batteryWarning_saver_off));
    }
}
