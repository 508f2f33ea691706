package notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Channel "cxcac_starting_alarm" of the notice shown while an alarm is being started, and the
 * settings that every channel of the app shares.
 */
public final class ChannelSettings
{
    public static final String ID = "cxcac_starting_alarm";

    public static NotificationChannel create(CharSequence name)
    {
        return new NotificationChannel(ID, name, NotificationManager.IMPORTANCE_LOW);
    }

    /** Alarm notices are shown in full on the lock screen and give no launcher badge. */
    public static void applyDefaults(NotificationChannel channel)
    {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.setShowBadge(false);
    }
}
