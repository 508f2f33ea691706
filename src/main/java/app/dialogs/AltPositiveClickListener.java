/*
 * Positive-action click handler: stores -1 as the owner's result, closes its dialog, then reports;
 * -1 is the one code onDismiss turns into true.
 */
package app.dialogs;

import android.view.View;

public final class AltPositiveClickListener implements View.OnClickListener {
    public final CustomDialogBuilder owner;

    public AltPositiveClickListener(CustomDialogBuilder owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        CustomDialogBuilder altDialogBuilder = this.owner;
        altDialogBuilder.buttonResult = -1;
        try {
            altDialogBuilder.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if dismiss threw; resultDelivered blocks a second report from the dialog's
        // dismiss callback.
        this.owner.onDismiss(this.owner.dialog);
    }
}
