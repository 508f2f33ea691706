/*
 * Positive text button handler: sets the result to -1, dismisses, then reports true through
 * onDismiss.
 */
package app.dialogs;

import android.view.View;

public final class PositiveClickListener implements View.OnClickListener {
    public final CustomDialogBuilder owner;

    public PositiveClickListener(CustomDialogBuilder owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        CustomDialogBuilder builder = this.owner;
        builder.buttonResult = -1;
        try {
            builder.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if dismiss threw; resultDelivered blocks a second report from the dialog's own
        // callback.
        this.owner.onDismiss(this.owner.dialog);
    }
}
