package work.foreground;

import androidx.work.impl.foreground.SystemForegroundService;

/**
 * Cancels through the service's cancelNotification by id, so pass the id the notification was posted with.
 */
public final class CancelNotificationRunnable implements Runnable {

  public final SystemForegroundService service;
  public final int notificationId;

  public CancelNotificationRunnable(
      SystemForegroundService service,
      int notificationId
  ) {
    this.service = service;
    this.notificationId = notificationId;
  }

  @Override
  public void run() {
    this.service.cancelNotification(this.notificationId);
  }
}
