package work.foreground;

import android.app.Notification;

import androidx.work.impl.foreground.SystemForegroundService;

/**
 * Posts the notification through the service's notify under notificationId; CancelNotificationRunnable
 * needs that same id to remove it.
 */
public final class NotifyRunnable implements Runnable {

  public final SystemForegroundService service;
  public final int notificationId;
  public final Notification notification;

  public NotifyRunnable(
      SystemForegroundService service,
      int notificationId,
      Notification notification
  ) {
    this.service = service;
    this.notificationId = notificationId;
    this.notification = notification;
  }

  @Override
  public void run() {
    this.service
        .notify(
            this.notificationId,
            this.notification
        );
  }
}
