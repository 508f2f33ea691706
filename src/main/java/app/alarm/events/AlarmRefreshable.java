package app.alarm.events;

/** A screen that may hold a pending reload of its alarms; told to drop it. */
public interface AlarmRefreshable {
    void clearPendingState();
}
