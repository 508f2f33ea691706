package app.alarm.days;

import preferences.BasePreferencesFragment;

public class PreferencesFragment extends BasePreferencesFragment {
}
