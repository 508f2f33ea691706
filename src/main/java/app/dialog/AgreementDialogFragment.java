/*
 * Builds a dialog that cannot be cancelled, whose title, message and two button labels are picked
 * from static flags in AppUtils. Subclasses supply the message text and react to the positive
 * button. One flag, computed once, picks the secondary or primary labels and is handed to both
 * button listeners. ConfirmClickListener passes that flag to onAccepted, and CancelClickListener
 * uses it to decide whether the activity finishes.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import ads.consent.StringIds;
import utils.AppUtils;

public abstract class AgreementDialogFragment extends DialogFragment {

    /**
     * Builds, shows and returns the dialog. The same result flag drives the title, both labels and
     * both listeners.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        String str;
        int versionCode = 0;
        // True when isEnabled and isShown are both set, or when isCancelled is set; e.g.
        // isEnabled=true, isShown=false, isCancelled=false gives false, so the primary title and
        // labels are used.
        boolean result = (AppUtils.isEnabled && AppUtils.isShown) || AppUtils.isCancelled;

        AlertDialog dialog = new AlertDialog.Builder(requireActivity()).create();
        // Back presses and outside taps cannot close the dialog, so it closes only through its two
        // buttons.
        dialog.setCancelable(false);

        // A cancelled state overrides the result flag when the title is chosen.
        if (AppUtils.isCancelled) {
            dialog.setTitle(AppUtils.getLocalizedString(StringIds.dialogTitleCancelled, requireActivity()));
        } else {
            dialog.setTitle((!result) ? AppUtils.getLocalizedString(StringIds.dialogTitle, requireActivity()) : AppUtils.getLocalizedString(StringIds.dialogTitleSecondary, requireActivity()));
        }

        // A messageResId of 0 means the dialog gets no message at all.
        if (AppUtils.messageResId != 0) {
            // The plain message is used unless the state is cancelled and errorCode is nonzero.
            if (!AppUtils.isCancelled || AppUtils.errorCode == 0) {
                dialog.setMessage(getMessageText(AppUtils.messageResId));
            } else {
                // A failed package lookup is swallowed and versionCode stays 0, so the number
                // shown is errorCode alone; with errorCode 5 and versionCode 120 the message ends
                // in " 125".
                try {
                    PackageManager packageManager = requireActivity().getPackageManager();
                    str = requireActivity().getPackageName();
                    versionCode = packageManager.getPackageInfo(str, 0).versionCode;
                } catch (Exception e) {
                }

                // The shown code is the error code offset by the app's version code
                dialog.setMessage(getMessageText(AppUtils.messageResId) + " " + (AppUtils.errorCode + versionCode));
            }
        }

        String text;
        if (result) {
            text = AppUtils.getLocalizedString(StringIds.buttonPositiveSecondary, requireActivity());
        } else {
            text = AppUtils.getLocalizedString(StringIds.buttonPositive, requireActivity());
        }

        // -1 is DialogInterface.BUTTON_POSITIVE.
        dialog.setButton(-1, text, new ConfirmClickListener(this, dialog, result));
        if (result) {
            text = AppUtils.getLocalizedString(StringIds.buttonNegativeSecondary, requireActivity());
        } else {
            text = AppUtils.getLocalizedString(StringIds.buttonNegative, requireActivity());
        }

        // -2 is DialogInterface.BUTTON_NEGATIVE.
        dialog.setButton(-2, text, new CancelClickListener(this, dialog, result));
        dialog.show();

        return dialog;
    }

    /**
     * Receives the dialog's result flag, not whether the user agreed; it is called only from the
     * positive button.
     */
    public abstract void onAccepted(boolean accepted);

    /**
     * Called with AppUtils.messageResId, which is nonzero whenever this is called.
     */
    public abstract String getMessageText(int i);
}
