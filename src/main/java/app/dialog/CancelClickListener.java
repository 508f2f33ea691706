/*
 * Handles the negative button: it dismisses the dialog and finishes the host activity only when
 * the flag it was built with is false. That flag is false when the primary labels are shown.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final AgreementDialogFragment fragment;
    public final AlertDialog dialog;
    public final boolean accepted;

    public CancelClickListener(AgreementDialogFragment fragment, AlertDialog dialog, boolean accepted) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.accepted = accepted;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.dismiss();
        // In the secondary state (flag true) the dialog only closes and the activity stays open.
        if (!this.accepted) {
            this.fragment.requireActivity().finish();
        }
    }
}
