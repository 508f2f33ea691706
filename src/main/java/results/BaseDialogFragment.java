package results;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import dialogs.AppDialogBuilder;

/**
 * A dialog with the title and message from its arguments ("KEY_Title", "KEY_Message") and a
 * positive button. A host that is an OnDialogPositiveResultListener hears how it was closed.
 */
public class BaseDialogFragment extends DialogFragment {
    public String title;
    public String message;
    public String positiveButtonText;
    /** Closes the dialog as soon as the positive button is pressed. */
    public boolean dismissOnPositive;
    public OnDialogPositiveResultListener listener;
    public AppDialogBuilder dialogBuilder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnDialogPositiveResultListener) {
            listener = (OnDialogPositiveResultListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString("KEY_Title");
            message = arguments.getString("KEY_Message");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogBuilder = new AppDialogBuilder(requireActivity());
        dialogBuilder.setTitle(title);
        dialogBuilder.message = message;
        if (positiveButtonText != null) {
            dialogBuilder.positiveButtonText = positiveButtonText;
        }
        dialogBuilder.showNegativeButton = false;
        dialogBuilder.showNeutralButton = false;
        dialogBuilder.resultListener = positive -> {
            if (listener != null) {
                listener.onDialogResult(positive, this);
            }
            if (positive && dismissOnPositive) {
                dismissAllowingStateLoss();
            }
        };
        return dialogBuilder.create(savedInstanceState);
    }
}
