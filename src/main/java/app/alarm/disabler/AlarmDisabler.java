/*
 * Stops a ringing alarm by dismissing or snoozing it, for one alarm object and a test-mode switch.
 * dismissAlarm and snooze both begin by turning off the scheduled automatic snooze or dismiss.
 * Unless testMode is set, they then hand the alarm to AlarmActionHandler and reschedule the next
 * alert. Both end by stopping the alarm services and recording an analytics event through
 * logAction. stopAlarmServices also undoes the headset audio routing that AlarmStarter saves in
 * preferences "bi" and "bj". beginSnooze is public so that SnoozeClickListener can run the same
 * first step before its own snooze.
 */
package app.alarm.disabler;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import app.alarm.AlarmActionHandler;
import app.seltenex.AlarmScheduler;
import app.seltenex.SnoozeDismissScheduler;
import app.coroutines.CoroutineUtils;
import app.logging.DebugLog;
import androidx.core.app.NotificationManagerCompat;
import ads.consent.StringIds;
import utils.AppUtils;
import util.wakelock.WakeLockHelper;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.alarmdisabler.AlarmReceiver;
import com.drabedex.alarmclock.application.AlarmClockApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class AlarmDisabler {
    /**
     * Held as Object, but every use casts it to BaseAlarm. It may be null, in which case
     * AlarmActionHandler is skipped and logAction falls back to default names.
     */
    public final Object alarm;
    /**
     * When true, dismiss and snooze skip AlarmActionHandler and setNextAlert, but they still stop
     * the services and log the action.
     */
    public boolean testMode;

    public AlarmDisabler(BaseAlarm baseAlarm) {
        this.testMode = false;
        this.alarm = baseAlarm;
        // A null alarm is only logged here; the instance stays usable and later calls treat the
        // alarm as absent.
        if (baseAlarm == null) {
            CoroutineUtils.logMessage("Passed null alarm");
        }
    }

    /**
     * Static so that SnoozeClickListener can call it directly. It cancels three notification ids,
     * stops the player and vibration services, restores audio routing and releases the CPU wake
     * lock.
     */
    public static void stopAlarmServices(Context context) {
        NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(context);
        notificationHelper.cancel(2248);
        notificationHelper.cancel(2249);
        notificationHelper.cancel(2250);
        context.stopService(new Intent(context, AlarmClockApplication.instance.components.playerServiceClass));
        // "bi" is written true by AlarmStarter only when it switched audio to the wired headset.
        // In that case "bj" holds the audio mode saved before the switch, and that mode is
        // restored here.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("bi", false)) {
            AudioManager audioManager = (AudioManager) context.getSystemService("audio");
            audioManager.setMode(PreferenceManager.getDefaultSharedPreferences(context).getInt("bj", 0));
            audioManager.setSpeakerphoneOn(true);
            audioManager.setWiredHeadsetOn(false);
        }
        context.stopService(new Intent(context, AlarmClockApplication.instance.components.vibrationServiceClass));
        WakeLockHelper.releaseCpuLock(context);
        // Mark alarms as not processed
        synchronized (AlarmReceiver.class) {
            AlarmReceiver.processingUntil = 0L;
        }
    }

    public final void dismiss(Context context) {
        dismissAlarm(context, false);
        CoroutineUtils.logMessage("dismiss(false, context != null: true");
    }

    public final void dismissAlarm(Context context, boolean dismissAll) {
        CoroutineUtils.logMessage("dismiss(" + dismissAll + " , context != null: " + (context != null));
        if (context == null) {
            CoroutineUtils.logMessage("Null context on AlarmDisabler.dismiss");
        }
        // Turns off the snooze-or-dismiss that AlarmStarter scheduled through
        // SnoozeDismissScheduler, before any other step runs.
        SnoozeDismissScheduler.disableSnoozeDismiss(context);
        if (DebugLog.isLoggingEnabled(context)) {
            DebugLog.logMessage(AppUtils.getLocalizedString(StringIds.logDismissAlarm, context));
        }
        CoroutineUtils.logMessage(AppUtils.getLocalizedString(StringIds.logDismissAlarm, context));
        if (this.testMode) {
            if (DebugLog.isLoggingEnabled(context)) {
                DebugLog.logMessage("Dismiss - alarm is in test mode");
            }
        } else {
            BaseAlarm baseAlarm = (BaseAlarm) this.alarm;
            if (baseAlarm != null) {
                new AlarmActionHandler(baseAlarm).dismissAlarm(context, dismissAll);
            }
            // Reschedules even when the alarm is null, so the next alert is recomputed after every
            // dismissal outside test mode.
            AlarmScheduler.setNextAlert(context);
        }
        // Notification 2247 is cancelled only on dismiss; both dismiss and snooze cancel 2248 to
        // 2250 through stopAlarmServices.
        NotificationManagerCompat.from(context).cancel(2247);
        stopAlarmServices(context);
        logAction(context, AppUtils.getLocalizedString(StringIds.actionDismiss, context));
    }

    public final void logAction(Context context, String actionName) {
        Object alarmObject = this.alarm;
        // Localized defaults, used when no alarm is held.
        String alarmType = AppUtils.getLocalizedString(StringIds.defaultAlarmType, context);
        String alarmDisabler = AppUtils.getLocalizedString(StringIds.defaultAlarmDisabler, context);
        if (((BaseAlarm) alarmObject) != null) {
            alarmType = ((BaseAlarm) alarmObject).getTypeName();
            alarmDisabler = BaseAlarm.getDisablerName((BaseAlarm) alarmObject);
        }
        Bundle bundle = new Bundle();
        bundle.putString("action_name", actionName);
        bundle.putString("alarm_type", alarmType);
        bundle.putString("alarm_disabler", alarmDisabler);
        // The event name comes from a localized string, with the three bundle entries above as its
        // parameters.
        FirebaseAnalytics.getInstance(context).logEvent(AppUtils.getLocalizedString(StringIds.actionEvent, context), bundle);
    }

    public final void beginSnooze(Context context) {
        SnoozeDismissScheduler.disableSnoozeDismiss(context);
        if (DebugLog.isLoggingEnabled(context)) {
            BaseAlarm baseAlarm = (BaseAlarm) this.alarm;
            DebugLog.logMessage("Snooze alarm: " + (baseAlarm != null ? ": " + baseAlarm.label : ": "));
        }
        CoroutineUtils.logMessage(AppUtils.getLocalizedString(StringIds.logSnoozeAlarm, context));
    }

    /**
     * Returns the snooze time from AlarmActionHandler, or 0 in test mode or when the alarm is
     * null. This path always passes duration 0L; SnoozeClickListener passes the duration from its
     * button instead.
     */
    public final long snooze(Context context) {
        beginSnooze(context);
        long snoozeTime = 0L;
        if (this.testMode) {
            if (DebugLog.isLoggingEnabled(context)) {
                DebugLog.logMessage("Snooze - alarm is in test mode");
            }
        } else {
            BaseAlarm baseAlarm = (BaseAlarm) this.alarm;
            if (baseAlarm != null) {
                snoozeTime = new AlarmActionHandler(baseAlarm).snooze(0L, context, true);
            }
            AlarmScheduler.setNextAlert(context);
        }
        stopAlarmServices(context);
        logAction(context, AppUtils.getLocalizedString(StringIds.actionSnooze, context));
        return snoozeTime;
    }
}
