/*
 * Makes the dismiss activity show over the lock screen.
 */
package app.alarm.disabler;

public final class ShowWhenLockedHelper {
    public static void setShowWhenLocked(AlarmDismissActivity alarmDismissActivity) {
        alarmDismissActivity.setShowWhenLocked(true);
    }
}
