/*
 * Handles the positive button: it dismisses the dialog and forwards the flag it was built with to
 * the fragment's onAccepted. The button does not itself mean "accepted".
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final AgreementDialogFragment fragment;
    public final AlertDialog dialog;
    public final boolean accepted;

    public ConfirmClickListener(AgreementDialogFragment fragment, AlertDialog dialog, boolean accepted) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.accepted = accepted;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.dismiss();
        // Runs after dismiss, so the subclass sees the dialog already closing.
        this.fragment.onAccepted(this.accepted);
    }
}
