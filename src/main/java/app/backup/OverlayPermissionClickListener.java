/*
 * Opens the system screen for the display-over-other-apps permission for this app when the
 * preference is tapped, building a "package:" URI from the fragment's activity. It accepts any
 * SettingsScreenFragment; AlarmDismissSettingsFragment attaches it to its overlay permission
 * entry.
 */
package app.backup;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.drabedex.preference.OnPreferenceClickListener;
import com.drabedex.preference.Preference;

public final class OverlayPermissionClickListener implements OnPreferenceClickListener
{
	public final SettingsScreenFragment fragment;

	public OverlayPermissionClickListener(SettingsScreenFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		var fragment = this.fragment;

		// getActivity() returns null once the fragment is detached, so this relies on taps
		// arriving only while it is attached.
		Uri uri = Uri.parse("package:" + fragment.getActivity().getPackageName());
		fragment.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri));

		return true;
	}
}
