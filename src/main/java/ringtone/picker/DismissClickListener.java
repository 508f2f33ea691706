/*
 * Closes the dialog on a button press, whichever button it is attached to.
 */
package ringtone.picker;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialogInterface, int n)
    {
        dialogInterface.dismiss();
    }
}
