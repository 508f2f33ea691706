package app.alarm.days;

import app.eula.EulaFragment;
import app.update.ChangelogFragment;

public class SettingsFragment extends EulaFragment {
    @Override
    public final ChangelogFragment createPolicy() {
        return new ChangelogFragment();
    }
}
