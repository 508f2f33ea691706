/*
 * Retry action of the permission-denied snackbar, which requests the stored permission again
 * through the fragment's PermissionManager.
 */
package app.backup;

import android.view.View;

import com.drabedex.utils.system.android.permission.RequestPermissionData;

public final class SnackbarRetryListener implements View.OnClickListener {
    public SnackbarRetryListener(ProfileEditFragment fragment, RequestPermissionData permissionData) {
        this.fragment = fragment;
        this.permissionData = permissionData;
    }

    public final ProfileEditFragment fragment;
    public final RequestPermissionData permissionData;

    @Override
    public final void onClick(View v) {
        // Skips the request once the fragment is no longer attached to its activity.
        if (fragment.isAdded()) {
            fragment.permissionManager.requestPermission(permissionData);
        }
    }
}
