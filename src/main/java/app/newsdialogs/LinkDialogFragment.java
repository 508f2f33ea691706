package app.newsdialogs;

import android.app.Dialog;
import android.os.Bundle;

import results.BaseDialogFragment;

/**
 * A news item with a link: its title and message with yes and no buttons. The link is in the
 * "intentLink" argument; the host opens it when told of a positive result.
 */
public class LinkDialogFragment extends BaseDialogFragment {
    /** Text of the yes button; the default one when null. */
    public String actionLabel;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (actionLabel != null) {
            positiveButtonText = actionLabel;
        }
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialogBuilder.views.negativeButton.setVisibility(android.view.View.VISIBLE);
        return dialog;
    }
}
