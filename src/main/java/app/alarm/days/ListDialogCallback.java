package app.alarm.days;

import app.dialogs.DialogResultListener;

public final class ListDialogCallback implements DialogResultListener {
    public final DaysPickerDialog dialog;

    public ListDialogCallback(DaysPickerDialog daysPickerDialog) {
        dialog = daysPickerDialog;
    }

    @Override
    public final void onDialogClosed(boolean result) {
        dialog.resultListener.onDialogResult(result, dialog);
    }
}
