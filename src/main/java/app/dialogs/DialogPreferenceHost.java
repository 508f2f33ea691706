package app.dialogs;

/**
 * A preference that opens its dialog through CustomDialogBuilder (see preferenceHost there).
 */
public interface DialogPreferenceHost {
}
