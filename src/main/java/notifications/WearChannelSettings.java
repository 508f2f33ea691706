package notifications;

import android.app.NotificationChannel;

/**
 * The watch has no ringtone of its own: the wear channel makes it vibrate instead.
 */
public final class WearChannelSettings
{
    public static void configure(NotificationChannel channel)
    {
        channel.enableVibration(true);
        channel.setVibrationPattern(new long[] {0L, 500L, 500L});
    }
}
