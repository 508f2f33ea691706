/*
 * Neutral-action click handler: stores -3 as the owner's result, closes its dialog, then reports;
 * only -1 counts as positive, so listeners get false.
 */
package app.dialogs;

import android.view.View;

public final class AltNeutralClickListener implements View.OnClickListener {
    public final CustomDialogBuilder owner;

    public AltNeutralClickListener(CustomDialogBuilder owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        CustomDialogBuilder altDialogBuilder = this.owner;
        altDialogBuilder.buttonResult = -3;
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
