package app.alarmclock.notification;

/**
 * The edition's hook for the alarm broadcasts; it declares no members of its own.
 */
public interface BroadcastRegistry {
}
