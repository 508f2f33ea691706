package app.alarm.disabler;

import app.listener.ListenerHost;

/**
 * Listener that only holds a reference to the dismiss activity.
 */
public final class ActivityCallback implements ListenerHost.Listener {
    public final AlarmDismissActivity activity;

    public ActivityCallback(AlarmDismissActivity alarmDismissActivity) {
        this.activity = alarmDismissActivity;
    }
}
