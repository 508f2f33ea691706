package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Channel "cxcac_ringing_alarm_WEAR" of the ringing alarm notice bridged to a watch.
 */
public final class WearChannelFactory
{
    public static final String ID = AlarmChannelFactory.ID + "_WEAR";

    public static NotificationChannel create(CharSequence name)
    {
        return new NotificationChannel(ID, name, NotificationManager.IMPORTANCE_HIGH);
    }
}
