package app.alarm.days;

import alarm.list.BaseSettingsFragment;

public class PreferencesFragment extends BaseSettingsFragment {
}
