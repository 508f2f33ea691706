package app.alarm.days;

import app.backup.BasePreferencesFragment;

public class PreferencesFragment extends BasePreferencesFragment {
}
