package app.alarm.days;

import app.dialogs.DialogResultListener;

public final class AlarmDeleteCallback implements DialogResultListener {
    public final DeleteAlarmDialogFragment dialog;

    public AlarmDeleteCallback(DeleteAlarmDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDialogClosed(boolean result) {
        DeleteAlarmDialogFragment dialog = this.dialog;
        dialog.listener.onDialogResult(result, dialog);
    }
}
