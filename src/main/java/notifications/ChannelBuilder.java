package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The app's general channel "cxcac", used by the plain alarm notices.
 */
public final class ChannelBuilder
{
    public static final String ID = "cxcac";

    public static NotificationChannel create(CharSequence name)
    {
        return new NotificationChannel(ID, name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
