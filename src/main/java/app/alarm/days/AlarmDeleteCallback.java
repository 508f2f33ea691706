package app.alarm.days;

import dialogs.DialogResultListener;

public final class AlarmDeleteCallback implements DialogResultListener {
    public final DeleteAlarmDialogFragment dialog;

    public AlarmDeleteCallback(DeleteAlarmDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(boolean result) {
        DeleteAlarmDialogFragment dialog = this.dialog;
        dialog.listener.onDialogResult(result, dialog);
    }
}
