/*
 * Image button handler, attached only when iconResId is non-zero: sets the result to -3 and
 * dismisses, so false is reported.
 */
package app.dialogs;

import android.view.View;

public final class NeutralImageClickListener implements View.OnClickListener {
    public final CustomDialogBuilder owner;

    public NeutralImageClickListener(CustomDialogBuilder owner) {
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
