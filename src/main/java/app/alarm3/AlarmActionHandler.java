/*
 * Dispatches alarm-related broadcast actions to their work, one if-block per action, each ending
 * with finishBroadcast and an early return. Custom actions cover dismissing a snoozed alarm,
 * clearing missed alarms, a ten-second skip countdown shown as a notification, and dismiss or
 * snooze requests that answer with a broadcast of the same action plus "_act". Screen-on and
 * clock-tick broadcasts refresh widgets and the next-alarm notification. Every action not matched
 * earlier, including time, timezone, boot and exact-alarm permission changes, falls through to a
 * pass over all stored alarms, after which AlarmScheduler.setNextAlert reschedules.
 */
package app.alarm3;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDiskIOException;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.view.Display;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.application.AlarmClockApplication;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import ads.consent.StringIds;

import app.alarm2.AlarmException;
import app.alarm2.AlarmFactory;
import app.alarm2.AlarmFlags;
import app.alarm.disabler.AlarmDisabler;
import app.alarm.store.AlarmDatabase;
import app.alarmclock.notification.AlarmNotifier;
import app.alarmclock.notification.BroadcastRegistry;
import app.seltenex.AlarmScheduler;
import reporting.ErrorReporter;
import app.logging.DebugLog;
import app.prefs.AlarmPrefs;
import app.prefs.NotificationPrefs;
import utils.AppUtils;
import wakeful.WakefulReceiver;
import widget.WidgetUpdater;

/**
 * Holds no per-action state beyond its two fields; the receivers in this package create a fresh
 * instance for each broadcast.
 */
public final class AlarmActionHandler {
    /**
     * When true, finishBroadcast releases the wake lock held for the incoming intent; when false
     * it does nothing.
     */
    public final boolean ordered;
    /**
     * Refreshed from the application's component registry at the start of every handleAction call.
     */
    public BroadcastRegistry appState;

    public AlarmActionHandler(boolean ordered)
    {
        this.ordered = ordered;
    }

    /**
     * Tests the action against each known string in order; the first match does its work and
     * returns. A null action matches none of the equals checks and so takes the final fall-through
     * path.
     */
    public final void handleAction(String action, final Intent intent, final Context context)
    {
        appState = AlarmClockApplication.instance.components.broadcastRegistry;
        appState.getClass();

        if ("com.drabedex.alarmclock.DISMISS_SNOOZED_ALARM".equals(action)) {
            // -1 is the default returned when the extra is absent, so it marks a missing id.
            long alarmId = intent.getLongExtra("com.drabedex.alarmclock.KEYWORD_AlarmId", -1);
            if (alarmId == -1) {
                if (DebugLog.isLoggingEnabled(context)) {
                    DebugLog.logMessage("Can't dismiss snoozing alarm - missing alarm id");
                }
                finishBroadcast(intent);
                return;
            }

            // A failure to load or dismiss only prints the trace; rescheduling and finishing still
            // run below.
            try {
                BaseAlarm baseAlarm = AlarmFactory.loadAlarm(alarmId, context, false);
                AlarmDisabler alarmDismisser = new AlarmDisabler(baseAlarm);
                alarmDismisser.dismissAlarm(context, false);
            }
            catch (AlarmException e) {
                e.printStackTrace();
            }

            AlarmScheduler.setNextAlert(context);
            finishBroadcast(intent);
            return;
        };

        appState.getClass();

        if ("com.drabedex.alarmclock.CLEAR_MISSED_ALARMS".equals(action)) {
            AlarmDatabase alarmDatabase = new AlarmDatabase(context);
            // Walks every stored alarm; a null cursor skips the loop but the broadcast is still
            // finished.
            Cursor cursorAlarm = alarmDatabase.getAllAlarms2();
            if (cursorAlarm != null) {
                if (cursorAlarm.moveToFirst()) {
                    do {
                        try {
                            // Column 1 of the current row is passed to the factory together with
                            // the cursor positioned on that row.
                            BaseAlarm baseAlarm = AlarmFactory.createFromCursor(cursorAlarm.getInt(1), alarmDatabase.context, cursorAlarm, false);

                            AlarmFlags flags = baseAlarm.flags;
                            // Timer and "any" alarms get flag bit 16 set, all others have the
                            // setFlag64 flag cleared, and each result is written back.
                            if (baseAlarm.isTimer() || baseAlarm.isAny()) {
                                flags.setFlagBits(16, true);
                            }
                            else {
                                flags.setFlag64(false);
                            }

                            alarmDatabase.updateAlarm(baseAlarm);
                        }
                        catch (AlarmException e) {
                            e.printStackTrace();
                        }
                    }
                    while (cursorAlarm.moveToNext());
                }
                cursorAlarm.close();
            }

            finishBroadcast(intent);
            return;
        };

        // Refreshes widgets and reschedules, and updates the next-alarm notification only when
        // that notification preference is on.
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            WidgetUpdater.updateWidgets2(context);
            AlarmScheduler.setNextAlert(context);
            if (NotificationPrefs.isEnabledByDefault(context)) {
                new AlarmNotifier().updateNextAlarmNotification(context);
            }
            finishBroadcast(intent);
            return;
        }

        // Clock ticks arrive once a minute; the work runs only if at least one display is not
        // STATE_OFF, and the break keeps it to once per tick when several displays are on.
        // Example: a phone whose only display is off skips the refresh entirely.
        if (Intent.ACTION_TIME_TICK.equals(action)) {
            DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            for (Display d : displayManager.getDisplays())
            {
                if (d.getState() != Display.STATE_OFF) {
                    if (NotificationPrefs.isEnabledByDefault(context)) {
                        new AlarmNotifier().updateNextAlarmNotification(context);
                    }
                    WidgetUpdater.updateWidgets2(context);
                    break;
                }
            }
            finishBroadcast(intent);
            return;
        }

        appState.getClass();

        // The skip action has two modes: with a "SkipAlarm" extra it is the user's choice from the
        // countdown notification, without one it is a countdown step.
        if ("com.drabedex.alarmclock.SKIP_NEXT_ALARM".equals(action)) {
            if (intent.hasExtra("SkipAlarm")) {
                boolean isKill = intent.getBooleanExtra("SkipAlarm", false);
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                appState.getClass();
                Intent cancelIntent = new Intent(context, AlarmClockApplication.instance.components.alarmReceiverClass);
                cancelIntent.setAction("com.drabedex.alarmclock.SKIP_NEXT_ALARM");
                // Cancels the pending countdown step; it matches the one scheduled below because
                // both use request code 14, the same receiver class and the same action, and
                // extras are ignored when PendingIntents are compared.
                am.cancel(PendingIntent.getBroadcast(context, 14, cancelIntent, 335544320));

                // "Skip now" (true) loads the alarm by "AlarmId", calls addTimestamp on it,
                // reschedules and removes the countdown notification; "cancel" (false) only
                // removes the notification and restores the next-alarm notification.
                if (isKill) {
                    long id = intent.getLongExtra("AlarmId", -1);
                    try {
                        BaseAlarm baseAlarm = AlarmFactory.loadAlarm(id, context, false);
                        baseAlarm.addTimestamp(context);
                    }
                    catch (AlarmException e) {
                        // A load failure is reported instead of printed, and rescheduling still
                        // runs.
                        ErrorReporter.getInstance().recordException(e);
                    }
                    AlarmScheduler.setNextAlert(context);

                    NotificationManagerCompat nm = NotificationManagerCompat.from(context);
                    nm.cancel(2251);
                }
                else {
                    NotificationManagerCompat nm = NotificationManagerCompat.from(context);
                    nm.cancel(2251);
                    new AlarmNotifier().updateNextAlarmNotification(context);
                }
            }
            else {
                NotificationManagerCompat nm = NotificationManagerCompat.from(context);
                // Removes notification 2246, the id AlarmKeepAliveService uses for its foreground
                // next-alarm notification, while the countdown is shown.
                nm.cancel(2246);

                // Progress is 0 on the first step; the rescheduled step always carries 11.
                int progress = intent.getIntExtra("SkipProgress", 0);
                String title = intent.getStringExtra("AlarmTitle");
                long id = intent.getLongExtra("AlarmId", -1);
                String format = AppUtils.getLocalizedString(StringIds.skip_notification_title, context);
                BroadcastRegistry registry = AlarmClockApplication.instance.components.broadcastRegistry;
                try {
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "cxcac");
                    builder.setContentTitle(format);
                    builder.setContentText(title);
                    int icon = AlarmNotifier.getNotificationIcon(context);
                    builder.setSmallIcon(icon);
                    builder.setWhen(0L);
                    builder.setNumber(0);
                    builder.setAutoCancel(false);
                    builder.setOngoing(true);
                    // Indeterminate is true, so the bar animates instead of showing the progress
                    // value against the maximum of 10.
                    builder.setProgress(10, progress, true);
                    builder.setPriority(Notification.PRIORITY_MAX);

                    Class<?> klass = AlarmClockApplication.instance.components.alarmReceiverClass;
                    Intent skipIntent = new Intent(context, klass);
                    registry.getClass();
                    skipIntent.setAction("com.drabedex.alarmclock.SKIP_NEXT_ALARM");
                    // The two actions differ in request code (12 and 11) as well as in the
                    // SkipAlarm extra, so each keeps its own PendingIntent instead of one
                    // replacing the other's extras.
                    skipIntent.putExtra("SkipAlarm", false);
                    skipIntent.putExtra("AlarmId", id);
                    PendingIntent skipPendingIntent = PendingIntent.getBroadcast(context, 12, skipIntent, 436207616);
                    String notifyTxt = AppUtils.getLocalizedString(StringIds.skip_cancel_action, context);
                    builder.addAction(0, notifyTxt, skipPendingIntent);

                    Class<?> klass2 = AlarmClockApplication.instance.components.alarmReceiverClass;
                    Intent delay = new Intent(context, klass2);
                    delay.setAction("com.drabedex.alarmclock.SKIP_NEXT_ALARM");
                    delay.putExtra("SkipAlarm", true);
                    delay.putExtra("AlarmId", id);
                    PendingIntent delayPendingIntent = PendingIntent.getBroadcast(context, 11, delay, 436207616);
                    builder.addAction(0, AppUtils.getLocalizedString(StringIds.skip_now_action, context), delayPendingIntent);

                    builder.setContentIntent(null);
                    // Posted under 2251, the id the skip handling above cancels; any failure while
                    // building or posting it is silently ignored.
                    notificationManager.notify(2251, builder.build());
                }
                catch (Exception ignored) {
                }

                // Trace: the first step arrives with progress 0, posts the notification and
                // schedules a step ten seconds later carrying 11; that step posts again, finds 11
                // > 10, removes notification 2251 and restores the next-alarm notification.
                // Without a tap the countdown therefore ends without calling addTimestamp.
                if (progress > 10) {
                    NotificationManagerCompat.from(context).cancel(2251);
                    new AlarmNotifier().updateNextAlarmNotification(context);
                }
                else {
                    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    Class<?> klass = AlarmClockApplication.instance.components.alarmReceiverClass;
                    Intent intent2 = new Intent(context, klass);
                    appState.getClass();
                    intent2.setAction("com.drabedex.alarmclock.SKIP_NEXT_ALARM");
                    intent2.putExtra("SkipProgress", 11);
                    intent2.putExtra("AlarmTitle", title);
                    intent2.putExtra("AlarmId", id);
                    if (intent.hasExtra("SkipAlarm")) {
                        intent2.putExtra("SkipAlarm", intent.getBooleanExtra("SkipAlarm", false));
                    }
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 14, intent2, 335544320);
                    // RTC_WAKEUP ten seconds from now, so the step wakes the device if it is
                    // asleep.
                    am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 10 * 1000, pendingIntent);
                }
            }
            finishBroadcast(intent);
            return;
        }

        // Connectivity changes need no work beyond releasing the broadcast.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            finishBroadcast(intent);
            return;
        }

        appState.getClass();

        // The alarm is rebuilt from the intent; "INTENT_MarkAlarmAsMissed", default false, is
        // passed through as the disabler's second argument.
        if ("com.drabedex.alarmclock.DISMISS_ALARM".equals(action)) {
            BaseAlarm baseAlarm = AlarmFactory.fromIntent(context, intent);
            AlarmDisabler alarmDisabler = new AlarmDisabler(baseAlarm);
            alarmDisabler.dismissAlarm(
                context,
                intent.getBooleanExtra("INTENT_MarkAlarmAsMissed", false));
            // The reply names no component or package, so it is an implicit broadcast whose action
            // is the request's action with "_act" appended.
            Intent resultIntent = new Intent();
            resultIntent.setAction(intent.getAction() + "_act");
            context.sendBroadcast(resultIntent);
            finishBroadcast(intent);
            return;
        }

        appState.getClass();

        if ("com.drabedex.alarmclock.SNOOZE_ALARM".equals(action)) {
            BaseAlarm baseAlarm = AlarmFactory.fromIntent(context, intent);
            AlarmDisabler alarmDisabler = new AlarmDisabler(baseAlarm);
            // Test mode is set before snooze runs; the reply carries the time snooze returns under
            // "INTENT_SetSnoozeTime".
            alarmDisabler.testMode = intent.getBooleanExtra("INTENT_IsInTestMode", false);
            long newTime = alarmDisabler.snooze(context);
            Intent resultIntent = new Intent();
            resultIntent.setAction(intent.getAction() + "_act");
            resultIntent.putExtra("INTENT_SetSnoozeTime", newTime);
            context.sendBroadcast(resultIntent);
            finishBroadcast(intent);
            return;
        }

        // From here on every unmatched action is handled; the booleans below only choose which
        // extra steps run.
        boolean timezoneChanged = Intent.ACTION_TIMEZONE_CHANGED.equals(action);
        boolean timeChanged     = Intent.ACTION_TIME_CHANGED.equals(action);
        boolean rebootFired     = false;
        if (   Intent.ACTION_BOOT_COMPLETED.equals(action)
            || Intent.ACTION_LOCKED_BOOT_COMPLETED.equals(action)
            || "android.intent.action.QUICKBOOT_POWERON".equals(action)
            || "com.htc.intent.action.QUICKBOOT_POWERO".equals(action)) {
            rebootFired = true;
        }

        boolean scheduleExactAlarmPermissionStateChanged = "android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED".equals(action);
        // Missed-alarm handling runs for time, timezone, boot and exact-alarm permission changes,
        // while timeDown limits time recalculation to time and timezone changes.
        boolean refreshAlarms = timeChanged || rebootFired || timezoneChanged || scheduleExactAlarmPermissionStateChanged;
        boolean timeDown = timeChanged || timezoneChanged;

        try {
            AlarmDatabase alarmDatabase = new AlarmDatabase(context);

            Cursor cursor = alarmDatabase.getAllAlarms2();
            if (cursor != null) {
                if (!cursor.moveToFirst()) {
                    cursor.close();
                }
                else {
                    // Clears flag bit 256 on every stored alarm, the bit LaunchAlarmService sets
                    // when it starts ringing one.
                    do {
                        try
                        {
                            BaseAlarm baseAlarm = AlarmFactory.createFromCursor(cursor.getInt(1), alarmDatabase.context, cursor, false);

                            AlarmFlags alarmFlags = baseAlarm.flags;
                            alarmFlags.setFlagBits(256, false);

                            // A disk I/O error on one update is printed and the loop moves on to
                            // the next row.
                            try {
                                alarmDatabase.updateAlarm(baseAlarm);
                            }
                            catch (SQLiteDiskIOException e3) {
                                e3.printStackTrace();
                            }
                        }
                        catch (AlarmException e2) {
                            e2.printStackTrace();
                        }
                    }
                    while (cursor.moveToNext());
                    cursor.close();
                }
            }

            if (refreshAlarms) {
                // The missed-alarm notice appears only if updateMissedAlarms returns true, missed
                // notifications are enabled and alarms are not switched off; because of the &&
                // order the update always runs first.
                if (alarmDatabase.updateMissedAlarms() && NotificationPrefs.isShowMissedNotifications(context) && !AlarmPrefs.isAlarmsOff(context))
                {
                    new AlarmNotifier().showMissedAlarms(context, alarmDatabase.getSnoozingAlarmNames(context));
                }
            }

            // Stored times are recalculated for the new clock or zone before the widgets are
            // redrawn.
            if (timeDown) {
                alarmDatabase.updateAlarmTimes2();
                WidgetUpdater.updateWidgets2(context);
            }
        }
        catch (SQLException e) {
            // Any SQL failure skips the rest of the try and is shown to the user, but rescheduling
            // below still runs.
            e.printStackTrace();
            AppUtils.showSqlError(e, context);
        }

        // Runs for every fall-through action, even after an SQL error.
        AlarmScheduler.setNextAlert(context);
        finishBroadcast(intent);
    }

    /**
     * Every branch of handleAction calls this once before returning.
     */
    public final void finishBroadcast(Intent intent)
    {
        if (ordered) {
            WakefulReceiver.completeWakefulIntent(intent);
        }
    }
}
