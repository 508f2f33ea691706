package app.alarm.edit;

/** A page of the alarm edit screen that rereads its values when the alarm's profile changes. */
public interface AlarmPrefsCallback {
    void onRefreshRequested();
}
