/*
 * Schedules one automatic follow-up for a ringing alarm, either a snooze or a dismiss broadcast to
 * the snooze/dismiss receiver, due at snoozeTime plus ringTimeout. scheduleSnoozeOrDismiss first
 * cancels both actions through disableSnoozeDismiss, then picks the action, attaches the alarm and
 * a test-mode flag, and schedules exactly or inexactly depending on the exact-alarm permission.
 * The action string is part of PendingIntent identity, so snooze and dismiss under request code 15
 * are two separate pending broadcasts.
 */
package app.seltenex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import app.logging.DebugLog;
import app.prefs.NotificationPrefs;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.application.AlarmClockApplication;

import support.AlarmSupport;

import app.time.CalendarUtils;

public final class SnoozeDismissScheduler {

    /**
     * Both actions are parked because either one may be pending from an earlier call.
     */
    public static void disableSnoozeDismiss(Context context) {
        if (DebugLog.isLoggingEnabled(context)) {
            DebugLog.logMessage("cx_cac_ASch2: Disable auto snooze/dismiss");
        }
        AlarmClockApplication.instance.components.broadcastRegistry.getClass();
        disableAction(context, "com.drabedex.alarmclock.SNOOZE_ALARM");
        AlarmClockApplication.instance.components.broadcastRegistry.getClass();
        disableAction(context, "com.drabedex.alarmclock.DISMISS_ALARM");
    }

    /**
     * Rebuilds the intent with the same receiver class, action and request code 15 as
     * scheduleSnoozeOrDismiss; extras are left off because PendingIntent matching ignores them.
     */
    public static void disableAction(Context context, String action) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent i = new Intent(context, AlarmClockApplication.instance.components.snoozeDismissReceiverClass);
        i.setAction(action);
        i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        if (NotificationPrefs.isEnabledByDefault(context)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        AlarmSupport.prepare();
        AlarmSupport.prepare();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, 15, i, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT);
        // Rescheduling to the far future replaces the pending action so it never fires
        am.set(AlarmManager.RTC_WAKEUP, Long.MAX_VALUE, pendingIntent);
    }

    public static void scheduleSnoozeOrDismiss(BaseAlarm alarmRawData, boolean isTestAlarm, Context context) {
        // Parking both actions first leaves at most one follow-up pending, since a new snooze
        // would not replace an older dismiss with a different action.
        disableSnoozeDismiss(context);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmClockApplication.instance.components.snoozeDismissReceiverClass);
        Bundle containerBundle = new Bundle(3);
        containerBundle.putParcelable("KEY_AlarmRawData", alarmRawData);
        i.putExtra("KEY_Container_AlarmRawData", containerBundle);
        i.putExtra("com.drabedex.alarmclock.KEYWORD_AlarmId", alarmRawData.rowId);

        int sdkVersion = android.os.Build.VERSION.SDK_INT;

        i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        if (NotificationPrefs.isEnabledByDefault(context)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        String type;
        // Snooze is chosen only when flag 2 is set and repeatCount is at least 1; with repeatCount
        // 0 the alarm is dismissed even if the flag is set.
        if (alarmRawData.flags.has(2)
                && alarmRawData.repeatCount >= 1) {
            type = "snooze";
            AlarmClockApplication.instance.components.broadcastRegistry.getClass();
            i.setAction("com.drabedex.alarmclock.SNOOZE_ALARM");
        } else {
            type = "dismiss";
            // Only dismiss intents carry the missed marker; snooze intents do not have this key at
            // all.
            i.putExtra("INTENT_MarkAlarmAsMissed", true);
            AlarmClockApplication.instance.components.broadcastRegistry.getClass();
            i.setAction("com.drabedex.alarmclock.DISMISS_ALARM");
        }
        i.putExtra("INTENT_IsInTestMode", isTestAlarm);

        if (DebugLog.isLoggingEnabled(context)) {
            DebugLog.logMessage("cx_cac_ASch2: Schedule alarm '" + alarmRawData.label + "' " + type + " at: " + CalendarUtils.formatDateTime(alarmRawData.snoozeTime + alarmRawData.ringTimeout));
        }
        AlarmSupport.prepare();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                15,
                i,
                sdkVersion >= Build.VERSION_CODES.S
                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT);

        // The trigger is ringTimeout milliseconds after snoozeTime, e.g. snoozeTime 1,000,000 and
        // ringTimeout 300,000 fire at 1,300,000, five minutes on; without exact-alarm permission
        // on Android 12 and later the inexact call may fire later.
        if (sdkVersion >= Build.VERSION_CODES.S) {
            if (am.canScheduleExactAlarms()) {
                am.setAlarmClock(new AlarmManager.AlarmClockInfo(
                        alarmRawData.snoozeTime + alarmRawData.ringTimeout, pendingIntent),
                        pendingIntent);
            } else {
                am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmRawData.snoozeTime + alarmRawData.ringTimeout, pendingIntent);
            }

        } else {
            am.setAlarmClock(new AlarmManager.AlarmClockInfo(
                    alarmRawData.snoozeTime + alarmRawData.ringTimeout, pendingIntent),
                    pendingIntent);
        }
    }
}
