package app.alarmclock.notification;

/**
 * Defaults: dismissable true, wearable and long vibration false.
 */
public final class NotifyOptions {
    public boolean dismissable = true;
    public boolean wearableConnected;
    public boolean longVibration;

    // The argument is not used.
    public NotifyOptions(long value) {}
}
