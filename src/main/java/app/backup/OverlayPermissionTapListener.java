/*
 * Opens the system screen for the display-over-other-apps permission for this app when the
 * preference is tapped, using a "package:" URI built from the activity of the
 * BackupRestoreFragment it holds. Apart from the fragment type, its code matches
 * OverlayPermissionClickListener.
 */
package app.backup;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.drabedex.preference.OnPreferenceClickListener;
import com.drabedex.preference.Preference;

public final class OverlayPermissionTapListener implements OnPreferenceClickListener
{
	public final BackupRestoreFragment fragment;

	public OverlayPermissionTapListener(BackupRestoreFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		var fragment = this.fragment;

		// The URI takes the form "package:" followed by the app's package name, so the system
		// opens the page for this app only.
		Uri uri = Uri.parse("package:" + fragment.getActivity().getPackageName());
		fragment.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri));
		return true;
	}
}
