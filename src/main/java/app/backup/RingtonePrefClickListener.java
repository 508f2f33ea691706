/*
 * Handles clicks on the ringtone preference by first checking storage permission with request code
 * 25 through the fragment's PermissionManager.
 */
package app.backup;

import app.permissions.PermissionNames;

import com.drabedex.preference.OnPreferenceClickListener;
import com.drabedex.preference.Preference;
import com.drabedex.utils.system.android.permission.RequestPermissionData;

public final class RingtonePrefClickListener implements OnPreferenceClickListener {
    public RingtonePrefClickListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    public final ProfileEditFragment fragment;

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        boolean allPermissionGranted = fragment.permissionManager.checkPermission(new RequestPermissionData(PermissionNames.getStoragePermission()
                , 25));
        // Returns the negation of the check, so the result is true only when the permission is not
        // yet granted.
        return !allPermissionGranted;
    }
}
