package app.dialogs;

/**
 * Told once per showing of a CustomDialogBuilder dialog whether the positive button closed it.
 */
public interface DialogResultListener {
    void onDialogClosed(boolean positive);
}
