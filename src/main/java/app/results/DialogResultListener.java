package app.results;

import androidx.fragment.app.DialogFragment;

import results.OnDialogPositiveResultListener;

/** Hears how the app's dialogs close: a button (onDialogResult) or a chosen list item. */
public interface DialogResultListener extends OnDialogPositiveResultListener {
    void registerCallback(int which, DialogFragment dialog);
}
