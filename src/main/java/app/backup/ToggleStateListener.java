/*
 * Registered on AlarmDismissSettingsFragment's bkToggle; on any change it enables proOnlyToggle
 * only while bkToggle is unchecked, and it ignores the key and preferences passed in.
 */
package app.backup;

import android.content.SharedPreferences;

public final class ToggleStateListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
	public final AlarmDismissSettingsFragment fragment;

	public ToggleStateListener(AlarmDismissSettingsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
        var fragment = this.fragment;

        // Example: bkToggle checked gives !true, so proOnlyToggle is disabled.
        fragment.proOnlyToggle.setEnabled(!fragment.bkToggle.checked);
	}
}
