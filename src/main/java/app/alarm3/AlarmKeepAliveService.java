/*
 * Long-running service that keeps the alarm schedule current: each start reschedules the next
 * alert, and while it lives a receiver registered at runtime forwards screen-on and clock-tick
 * broadcasts to AlarmActionHandler. When the next-alarm notification preference is on it runs in
 * the foreground with that notification. On task removal or any memory-trim callback it sets an
 * alarm to start itself again five seconds later, and START_STICKY asks the system to recreate it
 * after it is killed.
 */
package app.alarm3;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.drabedex.alarmclock.application.AlarmClockApplication;

import app.alarmclock.notification.AlarmNotifier;
import app.alarmclock.notification.BroadcastRegistry;
import app.seltenex.AlarmScheduler;
import reporting.ErrorReporter;
import app.logging.DebugLog;
import app.prefs.NotificationPrefs;

public abstract class AlarmKeepAliveService extends Service {

    public static final int NO_FLAGS = 0;

    /**
     * Created with the service, registered in onCreate and unregistered in onDestroy.
     */
    public final ScreenTimeReceiver screenReceiver = new ScreenTimeReceiver();

    @Override
    public final IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public final void onCreate()
    {
        super.onCreate();
        if (NotificationPrefs.isEnabledByDefault(this)) {
            if (DebugLog.isLoggingEnabled(this)) {
                DebugLog.logMessage("ACS: Create foreground service");
            }
            // A failed foreground start is logged with the power state, reported and replaced by a
            // notice, so onCreate still goes on to register the receiver.
            try {
                BroadcastRegistry registry = AlarmClockApplication.instance.components.broadcastRegistry;
                startForeground(2246,
                        AlarmNotifier.buildNextAlarmNotification(this));
            }
            catch (Exception e) {
                AlarmClockApplication.logPowerState(this);
                ErrorReporter.getInstance().recordException(e);
                BroadcastRegistry registry = AlarmClockApplication.instance.components.broadcastRegistry;
                AlarmNotifier.showTestAlarmNotice(this);
            }
        }
        else {
            if (DebugLog.isLoggingEnabled(this)) {
                DebugLog.logMessage("ACS: Create standard service");
            }
        }

        // These two broadcasts reach only receivers registered at runtime, not ones declared in
        // the manifest, so the service registers one itself.
        IntentFilter screenTimeFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenTimeFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(screenReceiver, screenTimeFilter);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId)
    {
        if (DebugLog.isLoggingEnabled(this)) {
            // Flags are compared for equality, so a start with both the redelivery and retry bits
            // set (3) is logged as a plain start.
            if (flags == Service.START_FLAG_REDELIVERY) {
                if (intent != null) {
                    DebugLog.logMessage("ACS: Service restarted. Intent redelivered.");
                }
                else {
                    DebugLog.logMessage("ACS: Service restarted.");
                }
            }
            else if (flags == 2) {
                DebugLog.logMessage("ACS: Service retry");
            }
            else {
                DebugLog.logMessage("ACS: Service started");
            }
        }

        // Every start, including a sticky restart with a null intent, recomputes the next alert.
        AlarmScheduler.setNextAlert(this);
        return START_STICKY;
    }

    @Override
    public final void onDestroy()
    {
        if (DebugLog.isLoggingEnabled(this)) {
            DebugLog.logMessage("ACS: Destroy");
        }
        super.onDestroy();
        // Wrapped so that unregistering a receiver that is not registered cannot make onDestroy
        // throw.
        try {
            if (screenReceiver != null) {
                unregisterReceiver(screenReceiver);
            }
        }
        catch (Exception e) {
            //Exception: cant unregister receiver
        }
    }

    @Override
    public final void onTrimMemory(int level)
    {
        if (DebugLog.isLoggingEnabled(this)) {
            DebugLog.logMessage("ACS: Trim memory !!!");
        }
        // Every trim level, not only severe ones, schedules a restart.
        scheduleRestart();
        super.onTrimMemory(level);
    }

    @Override
    public final void onLowMemory()
    {
        if (DebugLog.isLoggingEnabled(this)) {
            DebugLog.logMessage("ACS: LOW memory !!!");
        }
        super.onLowMemory();
    }

    public final void scheduleRestart() {
        if (DebugLog.isLoggingEnabled(this)) {
            DebugLog.logMessage("ACS: Try starting again.");
        }
        // getClass() targets the concrete subclass, so the restart starts whichever subclass is
        // running.
        Intent restartService = new Intent(getApplicationContext(), this.getClass());
        restartService.setPackage(getPackageName());
        PendingIntent restartPendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartService, 1140850688);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);

        // From VERSION_CODES.S on, exact alarms require the exact-alarm permission; without it the
        // inexact idle-allowed call is used, which may fire later than five seconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmService.canScheduleExactAlarms()) {
                alarmService.setExactAndAllowWhileIdle(
                        AlarmManager.ELAPSED_REALTIME,
                        SystemClock.elapsedRealtime() + 5000,
                        restartPendingIntent
                );
            }
            else {
                alarmService.setAndAllowWhileIdle(
                        AlarmManager.ELAPSED_REALTIME,
                        SystemClock.elapsedRealtime() + 5000,
                        restartPendingIntent
                );
            }
        }
        else {
            alarmService.setExactAndAllowWhileIdle(
                    AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + 5000,
                    restartPendingIntent
            );
        }
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent)
    {
        if (DebugLog.isLoggingEnabled(this)) {
            DebugLog.logMessage("ACS: Task removed.");
        }
        scheduleRestart();
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Runs handleAction synchronously inside onReceive, with ordered false so finishBroadcast
     * releases nothing.
     */
    public static final class ScreenTimeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (DebugLog.isLoggingEnabled(context)) {
                DebugLog.logMessage("ACS: " + intent.getAction());
            }
            new AlarmActionHandler(false).handleAction(intent.getAction(), intent, context);
        }
    }
}
