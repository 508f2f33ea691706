/*
 * Exposes the app's generated resource id for the error notification.
 */
package errorres;

/** Notification ids. */
public final class IdResources {
    public static final int notificationErrorId = com.drabedex.alarmclock.free.R.id.notificationErrorId;
}
