/*
 * Neutral text button handler: sets the result to -3, dismisses, then reports false through
 * onDismiss.
 */
package app.dialogs;

import android.view.View;

public final class NeutralClickListener implements View.OnClickListener {
    public final CustomDialogBuilder owner;

    public NeutralClickListener(CustomDialogBuilder owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        CustomDialogBuilder builder = this.owner;
        builder.buttonResult = -3;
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
