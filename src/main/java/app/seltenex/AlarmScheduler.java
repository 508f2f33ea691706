/*
 * Keeps one system alarm pointed at the next due alarm, or parks it at the far future when nothing
 * should ring. setNextAlert reads the next alarm from the database. If alarms are switched off it
 * parks the system alarm through disableAlarm; otherwise it schedules a broadcast to the activator
 * class that carries the alarm. With an alarm present it then makes sure the alarm clock service
 * is running and can show the next-alarm notification. With no alarm it parks the system alarm,
 * stops that service unless an alarm is ringing, and cancels a notification; both branches end by
 * refreshing widgets.
 */
package app.seltenex;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;

import app.alarm3.AlarmKeepAliveService;
import app.alarmclock.notification.AlarmNotifier;
import app.alarmclock.notification.BroadcastRegistry;
import reporting.ErrorReporter;
import app.logging.DebugLog;
import app.prefs.AlarmPrefs;
import app.prefs.NotificationPrefs;
import utils.AppUtils;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.alarmdisabler.AlarmReceiver;
import com.drabedex.alarmclock.application.AlarmClockApplication;

import androidx.core.app.NotificationManagerCompat;

import androidx.core.content.ContextCompat;

import support.AlarmSupport;

import java.util.List;

import app.time.CalendarUtils;

import widget.WidgetUpdater;

public final class AlarmScheduler
{
    public static void disableAlarm(Context context) {
        if (DebugLog.isLoggingEnabled(context)) {
            DebugLog.logMessage("cx_cac_ASch: Disable alert");
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The intent targets the same class with no action as the one setNextAlert schedules, and
        // PendingIntent matching ignores extras, so this finds and overwrites that scheduled
        // broadcast.
        Intent i = new Intent(context, AlarmClockApplication.instance.components.alarmActivatorClass);
        i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        if (NotificationPrefs.isEnabledByDefault(context)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        AlarmSupport.prepare();
        AlarmSupport.prepare();
        // Request code 13 is shared with setNextAlert; together with the target class it names a
        // single PendingIntent, so only one next-alarm broadcast exists at a time.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 13,
                i, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT);
        // Rescheduling to the far future replaces the pending alarm so it never fires
        am.set(AlarmManager.RTC_WAKEUP, Long.MAX_VALUE, pendingIntent);
        WidgetUpdater.updateWidgets2(context);
    }

    /**
     * Recomputes the next alarm and reschedules or parks the system alarm; call it after any
     * change that can move the next ring time.
     */
    public static void setNextAlert(Context context) {
        BaseAlarm alarmRawData = null;
        try {
            alarmRawData = BaseAlarm.getNextAlarm(context);
        } catch (SQLException e) {
            e.printStackTrace();
            AppUtils.showSqlError(e, context);
        }

        if (alarmRawData != null) {
            // When alarms are off only the scheduling is skipped; the service check and the
            // next-alarm notification below still run for this alarm.
            if (AlarmPrefs.isAlarmsOff(context)) {
                if (DebugLog.isLoggingEnabled(context)) {
                    long alarmsOffUntil = AlarmPrefs.getAlarmsOffUntil(context);
                    // A positive end time is logged as a date; zero or less is logged as simply
                    // turned off.
                    if (alarmsOffUntil > 0) {
                        DebugLog.logMessage("setNextAlert: disable alarm (turned off alarms until: " + CalendarUtils.formatDateTime(alarmsOffUntil) + ")");
                    } else {
                        DebugLog.logMessage("cx_cac_ASch: setNextAlert: disable alarm (turned off alarms)");
                    }
                }
                disableAlarm(context);
            }
            else {
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent i = new Intent(context, AlarmClockApplication.instance.components.alarmActivatorClass);
                // The alarm is nested in a Bundle under KEY_Container_AlarmRawData rather than put
                // on the intent directly, so the receiver has to unpack both keys; the row id also
                // travels as its own extra.
                Bundle containerBundle = new Bundle(1);
                containerBundle.putParcelable("KEY_AlarmRawData", alarmRawData);
                i.putExtra("KEY_Container_AlarmRawData", containerBundle);
                i.putExtra("com.drabedex.alarmclock.KEYWORD_AlarmId", alarmRawData.rowId);
                int sdkVersion = android.os.Build.VERSION.SDK_INT;

                i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

                if (NotificationPrefs.isEnabledByDefault(context)) {
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (DebugLog.isLoggingEnabled(context)) {
                    DebugLog.logMessage("cx_cac_ASch: Enable alarm '" + alarmRawData.label + "' with id: " + alarmRawData.rowId);
                }

                AlarmSupport.prepare();
                // FLAG_UPDATE_CURRENT swaps the extras of any existing matching PendingIntent, so
                // the receiver gets this alarm rather than a stale one; Android 12 and later also
                // demand an explicit mutability flag, hence FLAG_IMMUTABLE there.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                        13,
                        i,
                        sdkVersion >= Build.VERSION_CODES.S
                                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                                : PendingIntent.FLAG_UPDATE_CURRENT);
                // From Android 12 exact alarms need a granted permission and setAlarmClock throws
                // without it, so the code falls back to setAndAllowWhileIdle, which may fire later
                // than snoozeTime.
                if (sdkVersion >= Build.VERSION_CODES.S) {
                    if (am.canScheduleExactAlarms()) {
                        if (DebugLog.isLoggingEnabled(context)) {
                            DebugLog.logMessage("Allow to set exact alarm");
                        }
                        // snoozeTime is the trigger time in wall-clock milliseconds; the same
                        // PendingIntent is passed as the show intent of the alarm clock info.
                        am.setAlarmClock(new AlarmManager.AlarmClockInfo(alarmRawData.snoozeTime, pendingIntent), pendingIntent);
                    } else {
                        if (DebugLog.isLoggingEnabled(context)) {
                            DebugLog.logMessage("DON'T allow to set exact alarm");
                        }
                        am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmRawData.snoozeTime, pendingIntent);
                    }

                } else {
                    am.setAlarmClock(new AlarmManager.AlarmClockInfo(alarmRawData.snoozeTime, pendingIntent), pendingIntent);
                }
            }

            int flag = AlarmKeepAliveService.NO_FLAGS;
            boolean alarmClockServiceIsRunning = false;
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                // getRunningServices lists this app's own services on newer Android versions,
                // which is enough here because only the app's alarm clock service class is looked
                // for by name.
                List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);
                if (serviceList != null && !serviceList.isEmpty()) {
                    String alarmClockServiceClassName = AlarmClockApplication.instance.components.alarmClockServiceClass.getName();
                    for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
                        if (alarmClockServiceClassName.equals(serviceInfo.service.getClassName())) {
                            alarmClockServiceIsRunning = true;
                            break;
                        }
                    }
                }
            }

            if (!alarmClockServiceIsRunning) {
                if (DebugLog.isLoggingEnabled(context)) {
                    DebugLog.logMessage("cx_cac_ASch: setNextAlert: AlarmClockService not running. Start.");
                }

                // From Android O a background app must use startForegroundService; when the
                // notification preference is off no start is attempted on these versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (NotificationPrefs.isEnabledByDefault(context)) {
                        ErrorReporter.getInstance().log("Start foreground AlarmClockService");
                        try {
                            ContextCompat.startForegroundService(
                                    context,
                                    new Intent(context, AlarmClockApplication.instance.components.alarmClockServiceClass));
                        } catch (Exception e) {
                            AlarmClockApplication.logPowerState(context);
                            ErrorReporter.getInstance().recordException(e);
                            BroadcastRegistry broadcastRegistry = AlarmClockApplication.instance.components.broadcastRegistry;
                            AlarmNotifier.showTestAlarmNotice(context);
                        }
                    }
                } else {
                    context.startService(new Intent(context, AlarmClockApplication.instance.components.alarmClockServiceClass));
                }
            }

            if (NotificationPrefs.isEnabledByDefault(context)) {
                new AlarmNotifier().showNextAlarm(alarmRawData, context);
            }
        } else {
            if (DebugLog.isLoggingEnabled(context)) {
                DebugLog.logMessage("cx_cac_ASch: setNextAlert: disable alarm and stop alarm service.");
            }
            disableAlarm(context);
            // The service is left running while an alarm is ringing so stopping scheduling does
            // not cut off the current ring.
            if (!AlarmReceiver.isAlarmRunning()) {
                context.stopService(new Intent(context, AlarmClockApplication.instance.components.alarmClockServiceClass));
            }
            NotificationManagerCompat.from(context).cancel(2246);
        }
        WidgetUpdater.updateWidgets2(context);
    }
}
