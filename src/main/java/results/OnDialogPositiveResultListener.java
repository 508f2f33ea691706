package results;

import androidx.fragment.app.DialogFragment;

/** A host that is told how a dialog fragment was closed; the fragment's tag tells which one. */
public interface OnDialogPositiveResultListener {
    void onDialogResult(boolean positive, DialogFragment dialog);
}
