package dialogs;

/** Told once per showing whether the dialog was closed with its positive button. */
public interface DialogResultListener {
    void onResult(boolean positive);
}
