package app.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.drabedex.preference.DaysOfWeekPreference;

/**
 * The weekdays of a DaysOfWeekPreference as a row of toggles, in the row's week order. A toggle
 * commits its day at once, as a confirmed dialog would. While not initialized, the toggles are
 * loaded from the preference on the next update.
 */
public class DaysSelector extends LinearLayout {
    public final DaysOfWeekPreference preference;
    public final ToggleButton[] toggles = new ToggleButton[7];
    public boolean initialized;

    public DaysSelector(Context context, DaysOfWeekPreference preference) {
        super(context);
        this.preference = preference;
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 7; i++) {
            final int index = i;
            ToggleButton toggle = new ToggleButton(context);
            toggle.setOnClickListener(v -> onDayToggled(index));
            toggles[i] = toggle;
            addView(toggle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /** Loads names and states from the preference unless already loaded. */
    public void update() {
        if (initialized) return;
        for (int i = 0; i < 7; i++) {
            CharSequence name = preference.entries[i];
            toggles[i].setText(name);
            toggles[i].setTextOn(name);
            toggles[i].setTextOff(name);
            toggles[i].setChecked(preference.selectedDays[i]);
        }
        initialized = true;
    }

    void onDayToggled(int index) {
        preference.editedDays = preference.selectedDays.clone();
        preference.editedDays[index] = toggles[index].isChecked();
        preference.onDialogClosed(true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (ToggleButton toggle : toggles) {
            toggle.setEnabled(enabled);
        }
    }
}
