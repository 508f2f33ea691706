/*
 * Negative-action click handler: stores -2 as the owner's result, closes its dialog, then reports;
 * -2 is not -1, so listeners get false.
 */
package app.dialogs;

import android.view.View;

public final class AltNegativeClickListener implements View.OnClickListener {
    public final CustomDialogBuilder owner;

    public AltNegativeClickListener(CustomDialogBuilder owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        CustomDialogBuilder altDialogBuilder = this.owner;
        altDialogBuilder.buttonResult = -2;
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
