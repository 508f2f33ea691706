/*
 * A preference click listener that checks the storage permission through the host fragment's
 * permission requester.
 */
package app.alarm.edit;

import com.drabedex.preference.Preference;
import com.drabedex.preference.OnPreferenceClickListener;
import com.drabedex.utils.system.android.permission.RequestPermissionData;

import app.permissions.PermissionNames;

public final class PermissionPreferenceChecker implements OnPreferenceClickListener {

    public final AlarmEditBaseFragment host;
    public PermissionPreferenceChecker(AlarmEditBaseFragment baseFragment) {
        host = baseFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Returns the negation of checkPermission for the storage permission with the value 21.
        return !host.permissionRequester.checkPermission(new RequestPermissionData(PermissionNames.storagePermission(), 21));
    }
}
