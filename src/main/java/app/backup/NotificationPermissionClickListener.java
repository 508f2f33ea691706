/*
 * Handles taps on the notification permission entry of AlarmServiceSettingsFragment. On API 33 and
 * newer it requests POST_NOTIFICATIONS through the fragment's launcher, whose result refreshes the
 * screen. Older versions have no runtime request for this permission, so the app's settings page
 * is opened instead.
 */
package app.backup;

import android.Manifest;
import android.os.Build;

import app.datastore.SystemSettings;

import com.drabedex.preference.OnPreferenceClickListener;
import com.drabedex.preference.Preference;

public final class NotificationPermissionClickListener implements OnPreferenceClickListener
{
	public final AlarmServiceSettingsFragment fragment;

	public NotificationPermissionClickListener(AlarmServiceSettingsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			fragment.notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
		else
			SystemSettings.openAppSettings(fragment.getContext());
		// Returns true in both branches.
		return true;
	}
}
