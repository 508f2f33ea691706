package app.alarm.disabler;

import app.listener.ListenerHost;

/**
 * Shake listener of the dismiss activity: a shake snoozes as the snooze button does.
 */
public final class ActivityCallback implements ListenerHost.Listener {
    public final AlarmDismissActivity activity;

    public ActivityCallback(AlarmDismissActivity alarmDismissActivity) {
        this.activity = alarmDismissActivity;
    }

    @Override
    public final void onShake() {
        activity.snoozeClickListener.onClick(null);
    }
}
