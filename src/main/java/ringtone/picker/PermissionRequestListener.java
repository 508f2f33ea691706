/*
 * Acts as the grant button of RingtoneAdapter's storage warning dialog and asks the hosting
 * activity to request the storage permission.
 */
package ringtone.picker;

import android.content.DialogInterface;

import app.permissions.PermissionNames;

public final class PermissionRequestListener implements DialogInterface.OnClickListener
{
    public final RingtoneAdapter adapter;

    public PermissionRequestListener(final RingtoneAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n)
    {
        // The result is delivered to the activity's onRequestPermissionsResult with this request
        // code.
        adapter.context.requestPermissions(new String[] { PermissionNames.storagePermission() }, 7363);
    }
}
