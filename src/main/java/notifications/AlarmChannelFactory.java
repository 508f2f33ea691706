package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Channel "cxcac_ringing_alarm" of the notice shown while an alarm rings; high importance so that
 * it can pop up over other apps.
 */
public final class AlarmChannelFactory
{
    public static final String ID = "cxcac_ringing_alarm";

    public static NotificationChannel create(CharSequence name)
    {
        return new NotificationChannel(ID, name, NotificationManager.IMPORTANCE_HIGH);
    }
}
