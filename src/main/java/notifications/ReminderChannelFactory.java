/*
 * Builds the channel of the ongoing next-alarm notice at low importance, which on Android shows it
 * without sound.
 */
package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Channel "cxcac_next_alarm" of the ongoing next-alarm notice.
 */
public final class ReminderChannelFactory
{
    public static final String ID = "cxcac_next_alarm";

    public static NotificationChannel create(CharSequence name)
    {
        return new NotificationChannel(ID, name, NotificationManager.IMPORTANCE_LOW);
    }
}
