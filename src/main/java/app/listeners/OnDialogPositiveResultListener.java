package app.listeners;

import androidx.fragment.app.DialogFragment;

/**
 * Implemented by the activity that hosts a dialog fragment; the fragment reports its result here.
 */
public interface OnDialogPositiveResultListener {
    void onDialogPositiveResult(boolean positive, DialogFragment fragment);
}
