/*
 * Clicking the ringtone preference first asks the fragment's shared permissionRequester for the
 * storage permission, using request code 23.
 */
package app.alarm.edit;

import com.drabedex.preference.OnPreferenceClickListener;
import com.drabedex.preference.Preference;
import com.drabedex.utils.system.android.permission.RequestPermissionData;
import app.permissions.PermissionNames;

public final class RingtonePreferenceClickListener implements OnPreferenceClickListener
{
    public final RingtoneSettingsFragment fragment;

    public RingtonePreferenceClickListener(RingtoneSettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference)
    {
        RequestPermissionData data = new RequestPermissionData(
            PermissionNames.getStoragePermission(),
            23
        );

        // Hands back the inverse of requestPermission: false when that call returns true, true
        // when it returns false.
        return !fragment.permissionRequester.requestPermission(data);
    }
}
