package app.alarmclock.notification;

/**
 * The edition's handler of alarm broadcasts (snooze, dismiss, next-alarm updates), wired into the
 * components at start; the free edition adds nothing to it.
 */
public interface BroadcastRegistry {
}
