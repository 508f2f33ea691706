package notificationprovider;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * A service that keeps running in the foreground under the app's next-alarm notice (id 2246,
 * channel cxcac_next_alarm); the edition supplies the title, icon and the activity it opens.
 */
public abstract class NotificationProviderBase extends Service {
    public abstract String getTitle();

    public abstract int getIconRes();

    public abstract Class<?> getActivityClass();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getActivityClass()), PendingIntent.FLAG_IMMUTABLE);
        startForeground(2246, new NotificationCompat.Builder(this, "cxcac_next_alarm")
                .setContentTitle(getTitle())
                .setSmallIcon(getIconRes())
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build());
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
