/*
 * Starts a ringing alarm: it shows the alarm's notification and schedules automatic snooze or
 * dismiss. It then starts the playback and vibration services when the ringer mode and flags
 * allow, and opens the alarm's receiver activity. startAlarm reads target as the alarm. With a
 * null alarm it only releases the CPU wake lock and clears AlarmReceiver.processingUntil. The
 * values it saves in preferences "bi" and "bj" are read back by AlarmDisabler.stopAlarmServices to
 * restore audio routing when the alarm stops.
 */
package app.alarm.disabler;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.preference.PreferenceManager;

import app.alarm2.AlarmFlags;
import app.alarmclock.notification.AlarmNotifier;
import app.alarmclock.notification.NotifyOptions;
import app.seltenex.SnoozeDismissScheduler;
import app.coroutines.CoroutineUtils;
import app.logging.DebugLog;
import app.prefs.AlarmPrefs;
import util.wakelock.WakeLockHelper;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.alarmdisabler.AlarmReceiver;
import com.drabedex.alarmclock.application.AlarmClockApplication;

import java.io.Serializable;
import java.util.ArrayList;

public final class AlarmStarter {
    /**
     * extras and target depend on the constructor. The BaseAlarm form stores a fixed tag string
     * and the alarm; the other two forms store a new list and a class loader.
     */
    public final Serializable extras;
    public final Object target;

    public AlarmStarter() {
        this.extras = new ArrayList();
        this.target = AlarmStarter.class.getClassLoader();
    }

    public AlarmStarter(BaseAlarm baseAlarm) {
        this.extras = "cx_cac_AlarmStarter";
        this.target = baseAlarm;
    }

    public AlarmStarter(ClassLoader classLoader) {
        this.extras = new ArrayList();
        this.target = classLoader;
    }

    /**
     * wearableConnected and testMode are passed on to the notification, the snooze-or-dismiss
     * scheduler and the launched activity.
     */
    public final void startAlarm(boolean wearableConnected, boolean testMode, Context context) {
        boolean dismissable;
        BaseAlarm baseAlarm = (BaseAlarm) this.target;
        if (baseAlarm != null) {
            if (DebugLog.isLoggingEnabled(context)) {
                DebugLog.logMessage("cx_cac_AlarmStarterstartAlarmAlert");
            }
            NotifyOptions notifyOptions = new NotifyOptions(baseAlarm.rowId);
            notifyOptions.wearableConnected = wearableConnected;
            // For any receiver other than the alarm activity, dismissable requires flag 32768 and
            // excludes the case where flag 2 is set with a nonzero repeatCount. For example, with
            // 32768 and 2 set, repeatCount 3 gives false and repeatCount 0 gives true.
            if (!AlarmClockApplication.instance.components.alarmActivityClass.equals(baseAlarm.getReceiverClass(context))) {
                AlarmFlags alarmFlags = baseAlarm.flags;
                dismissable = !(!alarmFlags.hasFlag(32768) || (alarmFlags.hasFlag(2) && baseAlarm.repeatCount != 0));
            } else {
                dismissable = true;
            }
            notifyOptions.dismissable = dismissable;
            notifyOptions.longVibration = baseAlarm.flags.hasFlag(1024);
            baseAlarm.getClass();
            baseAlarm.getClass();
            // The ring start time is stored in snoozeTime before the notification is shown.
            baseAlarm.snoozeTime = System.currentTimeMillis();
            new AlarmNotifier().showRingingAlarm(baseAlarm, notifyOptions, false, context);
            SnoozeDismissScheduler.scheduleSnoozeOrDismiss(baseAlarm, testMode, context);
            String songPath = baseAlarm.codeName;
            int volume = baseAlarm.maxVolume;
            AlarmFlags alarmFlags2 = baseAlarm.flags;
            boolean increasing = alarmFlags2.hasFlag(4096);
            // These become INTENT_IncreasingStartValue and INTENT_IncreasingTime, the start value
            // and length of the volume ramp used when flag 4096 is set.
            int clampedVolume = baseAlarm.getClampedVolume();
            int ringDuration = baseAlarm.getRingDuration();
            AudioManager audioManager = (AudioManager) context.getSystemService("audio");
            // Going by the log messages, ringer mode 0 is silent and 1 is vibrate. Flag 128 allows
            // playback in silent mode, and flag 2048 allows it in vibrate mode.
            if (audioManager.getRingerMode() != 0 || alarmFlags2.hasFlag(128)) {
                if (audioManager.getRingerMode() != 1 || alarmFlags2.hasFlag(2048)) {
                    Intent intent = new Intent(context, AlarmClockApplication.instance.components.playerServiceClass);
                    AlarmClockApplication.instance.components.mediaPlayerActions.getClass();
                    intent.setAction("com.drabedex.alarmclock.ACTION_PLAYSONG");
                    intent.putExtra("INTENT_SongPath", songPath);
                    intent.putExtra("INTENT_SongVolume", volume);
                    intent.putExtra("INTENT_Looping", true);
                    intent.putExtra("INTENT_Increasing", increasing);
                    intent.putExtra("INTENT_IncreasingStartValue", clampedVolume);
                    intent.putExtra("INTENT_IncreasingTime", ringDuration);
                    intent.putExtra("INTENT_DefaultSongType", "CODE_default_alarm");
                    // The stream type is chosen in this order: isMotoDevice first, then preference
                    // "bm", else stream 0. The "bm" branch also replaces the volume with -1 and
                    // turns off the volume ramp.
                    if (AlarmPrefs.isMotoDevice(context)) {
                        intent.putExtra("INTENT_StreamType", 6);
                    } else if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("bm", false)) {
                        intent.putExtra("INTENT_SongVolume", -1);
                        intent.putExtra("INTENT_Increasing", false);
                        intent.putExtra("INTENT_IncreasingStartValue", 0);
                        intent.putExtra("INTENT_IncreasingTime", 0);
                        intent.putExtra("INTENT_StreamType", 3);
                    } else {
                        intent.putExtra("INTENT_StreamType", 0);
                    }
                    intent.putExtra("INTENT_AudioUsageType", 4);
                    // With a wired headset on and preference "aa" set, the current audio mode is
                    // saved in "bj" and flagged in "bi" before audio is routed to the headset.
                    // Otherwise "bi" is cleared, so stopAlarmServices skips the restore. commit
                    // writes synchronously, so the values are stored before playback starts.
                    if (audioManager.isWiredHeadsetOn() && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("aa", false)) {
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("bi", true).putInt("bj", audioManager.getMode()).commit();
                        audioManager.setMode(3);
                        audioManager.setSpeakerphoneOn(false);
                        audioManager.setWiredHeadsetOn(true);
                    } else {
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("bi", false).commit();
                    }
                    CoroutineUtils.logMessage("Play alarm");
                    context.startService(intent);
                } else if (DebugLog.isLoggingEnabled(context)) {
                    DebugLog.logMessage("Don't play in vibrate mode.");
                }
            } else if (DebugLog.isLoggingEnabled(context)) {
                DebugLog.logMessage("Don't play in silent mode.");
            }
            // Vibration needs flag 1024, plus flag 128 in silent mode. Unlike playback, it does
            // not check vibrate mode.
            if ((((AudioManager) context.getSystemService("audio")).getRingerMode() != 0 || baseAlarm.flags.hasFlag(128)) && baseAlarm.flags.hasFlag(1024)) {
                context.startService(new Intent(context, AlarmClockApplication.instance.components.vibrationServiceClass));
            }
            // Opens the alarm's receiver activity and passes it the alarm id, the alarm object
            // itself and the wearable and test flags.
            Intent intent2 = new Intent(context, baseAlarm.getReceiverClass(context));
            intent2.putExtra("com.drabedex.alarmclock.KEYWORD_AlarmId", baseAlarm.rowId);
            intent2.putExtra("KEY_AlarmRawData", baseAlarm);
            intent2.setFlags(268697600);
            intent2.putExtra("EXTRA_IsWearableConnected", wearableConnected);
            intent2.putExtra("INTENT_IsInTestMode", testMode);
            context.startActivity(intent2);
            return;
        }
        // A null alarm ends with the same wake-lock release and processingUntil reset as the end
        // of AlarmDisabler.stopAlarmServices.
        if (context != null && DebugLog.isLoggingEnabled(context)) {
            DebugLog.logMessage("cx_cac_AlarmStarterEmpty alarm object. Set alarms as not processed.");
        }
        WakeLockHelper.releaseCpuLock(context);
        // Mark alarms as not processed
        synchronized (AlarmReceiver.class) {
            AlarmReceiver.processingUntil = 0L;
        }
    }
}
