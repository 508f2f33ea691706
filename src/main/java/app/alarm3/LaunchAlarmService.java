/*
 * Decides, for each alarm intent, whether to ring, snooze or dismiss the alarm. Intents are
 * handled one at a time on the IntentService worker thread: the alarm is rebuilt from the intent,
 * dismissed if alarms are switched off, and snoozed if another alarm is still being processed or a
 * call is active. Otherwise it marks the alarm as processing for its ring timeout, saves and
 * reschedules, then starts either the alert service or AlarmStarter depending on the "bn"
 * preference. Each exit path calls AlarmScheduler.setNextAlert.
 */
package app.alarm3;

import android.Manifest;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.alarmdisabler.AlarmReceiver;
import com.drabedex.alarmclock.application.AlarmClockApplication;

import java.util.Calendar;

import app.alarm.disabler.AlarmStarter;
import app.alarm2.AlarmFactory;
import app.alarmclock.notification.AlarmNotifier;
import app.alarmclock.notification.BroadcastRegistry;
import app.seltenex.AlarmScheduler;
import reporting.ErrorReporter;
import app.logging.DebugLog;
import app.prefs.AlarmPrefs;
import app.prefs.NotificationPrefs;
import util.wakelock.WakeLockHelper;
import androidx.core.content.ContextCompat;
import reporting.ErrorReporter;

/**
 * Launches Alarm App for given AlarmId and turns on alarm
 */
public abstract class LaunchAlarmService extends IntentService
{
    /**
     * The name passed to super names the worker thread; with redelivery on, an intent whose
     * handling was cut short by the process being killed is delivered again.
     */
    public LaunchAlarmService()
    {
        super("com.drabedex.alarmclock.service.LaunchAlarmClockService");
        setIntentRedelivery(true);
    }

    @Override
    public final void onHandleIntent(Intent intent)
    {
        if (DebugLog.isLoggingEnabled(this)) {
            DebugLog.logMessage("cx_cac_LACS: On handle intent");
        }

        try {
            // Any exception from here on lands in the final catch, which reports it, reschedules,
            // shows a notice and releases the CPU lock.
            BaseAlarm alarm = AlarmFactory.fromIntent(this, intent);

            if (alarm == null) {
                if (DebugLog.isLoggingEnabled(this)) {
                    DebugLog.logMessage("cx_cac_LACS: null alarm");
                }

                Log.wtf("cx_cac_LACS: ", "onHandleIntent: null alarm");
                AlarmScheduler.setNextAlert(this);
                WakeLockHelper.releaseCpuLock(this);
                return;
            }

            // With alarms switched off the alarm is dismissed without the missed marker, so it
            // does not ring.
            if (AlarmPrefs.isAlarmsOff(this)) {
                if (DebugLog.isLoggingEnabled(this)) {
                    DebugLog.logMessage("cx_cac_LACS: alarms are turned off");
                }

                new app.alarm.disabler.AlarmDisabler(alarm).dismissAlarm(this, false);
                AlarmScheduler.setNextAlert(this);
                WakeLockHelper.releaseCpuLock(this);
                return;
            }

            boolean phoneState;
            TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // From VERSION_CODES.S on, reading the call state needs READ_PHONE_STATE; without it
            // the phone is treated as idle and the alarm proceeds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    if (DebugLog.isLoggingEnabled(this)) {
                        DebugLog.logMessage("cx_cac_LACS: " + " missing READ_PHONE_STATE permission");
                    }
                    phoneState = false;
                }
                else {
                    phoneState = tel.getCallState() != TelephonyManager.CALL_STATE_IDLE;
                }
            }
            else {
                phoneState = tel.getCallState() != TelephonyManager.CALL_STATE_IDLE;
            }

            // Checked before the call state, so when both apply the alarm is snoozed once, through
            // this branch.
            if (AlarmReceiver.isProcessing()) {
                if (DebugLog.isLoggingEnabled(this)) {
                    DebugLog.logMessage("cx_cac_LACS: other alarm is already being processed");
                }

                snoozeAlarm(alarm, this);
                return;
            }

            if (phoneState) {
                if (DebugLog.isLoggingEnabled(this)) {
                    DebugLog.logMessage("cx_cac_LACS: phone is in call state mode");
                }

                snoozeAlarm(alarm, this);
                WakeLockHelper.releaseCpuLock(this);
                return;
            }

            // Example: a ring timeout of 60000 ms at 07:00:00 sets processingUntil to 07:01:00;
            // the write is made under the AlarmReceiver class lock.
            long ringTimeout = alarm.ringTimeout;
            synchronized (AlarmReceiver.class) {
                AlarmReceiver.processingUntil = System.currentTimeMillis() + ringTimeout;
            }
            if (DebugLog.isLoggingEnabled(this)) {
                DebugLog.logMessage("cx_cac_LACS: mark alarm: '" + alarm.label + "' as being processed");
            }

            // Sets flag bit 256 and saves it before rescheduling; AlarmActionHandler's
            // fall-through pass clears this bit on every alarm.
            alarm.flags.setFlagBits(256, true);
            alarm.saveToDatabase(this);
            AlarmScheduler.setNextAlert(this);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // The "bn" preference, default false, selects the alert service; otherwise
            // AlarmStarter rings the alarm from this worker thread.
            if (preferences.getBoolean("bn", false)) {
                if (DebugLog.isLoggingEnabled(this)) {
                    DebugLog.logMessage("cx_cac_LACS: Start AAC");
                }
                Intent alertServiceIntent = new Intent(this, AlarmClockApplication.instance.components.alarmAlertServiceClass);
                // The alert service receives both the alarm object and its row id.
                alertServiceIntent.putExtra("KEY_AlarmRawData", alarm);
                alertServiceIntent.putExtra("com.drabedex.alarmclock.KEYWORD_AlarmId", alarm.rowId);

                ErrorReporter.getInstance().log("Start AlarmAlertService");
                try {
                    // A service started this way must call startForeground promptly; a failure to
                    // start it is reported and a notice shown instead.
                    ContextCompat.startForegroundService(this, alertServiceIntent);
                }
                catch (Exception e) {
                    AlarmClockApplication.logPowerState(this);
                    ErrorReporter.getInstance().recordException(e);
                    BroadcastRegistry registry = AlarmClockApplication.instance.components.broadcastRegistry;
                    AlarmNotifier.showTestAlarmNotice(this);
                }
            }
            else {
                AlarmStarter alarmStarter = new AlarmStarter(alarm);
                // The test-mode extra defaults to false.
                alarmStarter.startAlarm(false, intent.getBooleanExtra("INTENT_IsInTestMode", false), this);
            }
        }
        catch (Exception e) {
            if (DebugLog.isLoggingEnabled(this)) {
                DebugLog.logException(e, "cx_cac_LACS: ");
            }

            ErrorReporter.getInstance().report(e);
            e.printStackTrace();
            AlarmScheduler.setNextAlert(this);
            BroadcastRegistry registry = AlarmClockApplication.instance.components.broadcastRegistry;
            AlarmNotifier.showAlarmNotice(this);
            WakeLockHelper.releaseCpuLock(this);
        }
    }

    /**
     * Moves the alarm's snooze time to a slot starting one minute from now, as adjusted by
     * findFreeTime, saves it, optionally shows an in-call notice, then reschedules.
     */
    public final void snoozeAlarm(BaseAlarm alarm, Context context)
    {
        if (DebugLog.isLoggingEnabled(this)) {
            DebugLog.logMessage("cx_cac_LACS: Snooze alarm: " + alarm.label);
        }

        // Example: if the calendar reads 07:30:00 after clearSeconds, the candidate becomes
        // 07:31:00 before findFreeTime may move it.
        Calendar calendar = Calendar.getInstance();
        com.google.android.play.core.appupdate.AppGlobals.clearSeconds(calendar);
        calendar.setTimeInMillis(calendar.getTimeInMillis() + 60 * 1000);
        alarm.findFreeTime(calendar, true, context);
        alarm.snoozeTime = calendar.getTimeInMillis();
        alarm.saveToDatabase(context);

        // The notice shows the alarm label, and a second preference is passed as its status-bar
        // text option.
        if (NotificationPrefs.isShowInCallNotifications(context)) {
            BroadcastRegistry registry = AlarmClockApplication.instance.components.broadcastRegistry;
            AlarmNotifier.showAlarmInfo(
                context,
                alarm.label,
                NotificationPrefs.isInCallTextOnStatusBar(context));
        }

        AlarmScheduler.setNextAlert(context);
    }

    @Override
    public final void onCreate()
    {
        if (DebugLog.isLoggingEnabled(this)) {
            DebugLog.logMessage("cx_cac_LACS: Create");
        }

        super.onCreate();

        // Goes to the foreground with notification 2260 as soon as the service is created; on
        // failure the power state is logged, the error reported and a notice shown.
        try {
            BroadcastRegistry registry = AlarmClockApplication.instance.components.broadcastRegistry;
            startForeground(2260,
                    AlarmNotifier.buildAlarmStatusNotification(this));
        }
        catch (Exception e) {
            AlarmClockApplication.logPowerState(this);
            ErrorReporter.getInstance().recordException(e);
            BroadcastRegistry registry = AlarmClockApplication.instance.components.broadcastRegistry;
            AlarmNotifier.showTestAlarmNotice(this);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId)
    {
        if (DebugLog.isLoggingEnabled(this)) {
            if (flags == Service.START_FLAG_REDELIVERY) {
                if (intent != null) {
                    DebugLog.logMessage("cx_cac_LACS: Service restarted. Intent redelivered.");
                }
                else {
                    DebugLog.logMessage("cx_cac_LACS: Service restarted.");
                }
            }
            else if (flags == 2) {
                DebugLog.logMessage("cx_cac_LACS: Service retry");
            }
            else {
                DebugLog.logMessage("cx_cac_LACS: Service started");
            }
        }

        // super queues the intent for onHandleIntent and returns the redelivery mode set in the
        // constructor; this override only adds logging.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onLowMemory()
    {
        if (DebugLog.isLoggingEnabled(this)) {
            DebugLog.logMessage("cx_cac_LACS: LOW memory !!!");
        }
        super.onLowMemory();
    }

    @Override
    public final void onDestroy()
    {
        if (DebugLog.isLoggingEnabled(this)) {
            DebugLog.logMessage("cx_cac_LACS: Destroy");
        }

        super.onDestroy();
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent)
    {
        if (DebugLog.isLoggingEnabled(this)) {
            DebugLog.logMessage("cx_cac_LACS: Task removed");
        }
        super.onTaskRemoved(rootIntent);
    }
}
