/*
 * Asks the dismiss activity to turn the screen on when shown.
 */
package app.alarm.disabler;

public final class TurnScreenOnHelper {
    public static void setTurnScreenOn(AlarmDismissActivity alarmDismissActivity) {
        alarmDismissActivity.setTurnScreenOn(true);
    }
}
