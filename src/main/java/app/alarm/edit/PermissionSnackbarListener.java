/*
 * Handles the action tap on the snackbar shown after a denied storage request: it relaunches the
 * stored permission request through the fragment's shared permissionRequester, but only while the
 * fragment is still added.
 */
package app.alarm.edit;

import android.view.View;

import com.drabedex.utils.system.android.permission.RequestPermissionData;

public final class PermissionSnackbarListener implements View.OnClickListener
{
    public final RingtoneSettingsFragment fragment;
    public final RequestPermissionData    permissionData;

    public PermissionSnackbarListener(
        RingtoneSettingsFragment fragment,
        RequestPermissionData    permissionData
    )
    {
        this.fragment = fragment;
        this.permissionData = permissionData;
    }

    @Override
    public final void onClick(View view)
    {
        if (fragment.isAdded())
            fragment.permissionRequester.launchPermissionRequest(permissionData);
    }
}
