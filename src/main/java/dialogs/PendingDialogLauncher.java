/*
 * Shows the one dialog parked in the manager. It takes the pending entry, clears it, builds the
 * fragment by reflection with the stored arguments, and hands it to the manager under its key.
 */
package dialogs;

import androidx.fragment.app.DialogFragment;

import com.drabedex.utils.system.android.fragment.dialog.DialogManagerImpl;

/** Shows the dialog that was asked for while the screen was inactive, now that it is active. */
public final class PendingDialogLauncher implements Runnable
{
    public final DialogManagerImpl manager;

    public PendingDialogLauncher(DialogManagerImpl manager)
    {
        this.manager = manager;
    }

    @Override
    public void run()
    {
        DialogManagerImpl.PendingDialog pending = manager.pendingDialog;
        if(pending == null)
        {
            return;
        }
        // The entry is cleared before showing, so a repeat run finds nothing, and a failed
        // instantiation loses the entry.
        manager.pendingDialog = null;
        try
        {
            DialogFragment fragment = pending.fragmentClass.newInstance();
            fragment.setArguments(pending.arguments);
            manager.showDialog(pending.dialogKey, fragment);
        }
        catch(ReflectiveOperationException e)
        {
            e.printStackTrace();
        }
    }
}
