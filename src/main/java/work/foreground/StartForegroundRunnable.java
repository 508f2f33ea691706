/*
 * Runnable that puts a SystemForegroundService into the foreground with the given notification,
 * passing the foreground service type only on Android Q and later.
 */
package work.foreground;

import android.os.Build;
import android.app.Notification;

import androidx.work.impl.foreground.SystemForegroundService;

public final class StartForegroundRunnable implements Runnable {

  public final SystemForegroundService service;
  public final int notificationId;
  public final Notification notification;
  /**
   * Only read on Android Q and later.
   */
  public final int foregroundServiceType;

  public StartForegroundRunnable(
      SystemForegroundService service,
      int notificationId,
      Notification notification,
      int foregroundServiceType
  ) {
    this.service = service;
    this.notificationId = notificationId;
    this.notification = notification;
    this.foregroundServiceType = foregroundServiceType;
  }

  @Override
  public void run() {
    // The overload that takes a service type exists only from Android Q; on earlier versions
    // foregroundServiceType is ignored.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      this.service.startForeground(
          this.notificationId,
          this.notification,
          this.foregroundServiceType
      );
    } else {
      this.service.startForeground(this.notificationId,
                              this.notification
      );
    }
  }
}
