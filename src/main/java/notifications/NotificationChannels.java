package notifications;

import android.os.Build;

/**
 * Guards the channel calls: the application calls prepareChannel before it builds each channel.
 */
public final class NotificationChannels
{
    /** Notification channels exist only from API 26; below that no channel may be built. */
    public static void prepareChannel()
    {
        if (Build.VERSION.SDK_INT < 26)
            throw new IllegalStateException("Notification channels need API 26, running on " + Build.VERSION.SDK_INT);
    }
}
