/*
 * Routes several unrelated callbacks through one object whose single target field is cast, per
 * method, to the type that method needs: a MeasurementService for logEvent, an AnalyticsClient for
 * logAppEvent, a BaseAlarm for dismissAlarm and snooze, and a SignalCollector for zza and zzb. A
 * handler works only for the methods that match the object it was built with. Any other call fails
 * with a ClassCastException, or with a NullPointerException after the no-argument constructor. The
 * alarm methods change the alarm's flags and counters, then persist it with saveToDatabase or
 * remove its row through the static deleteAlarmRecord. They show toasts only while
 * AlarmPrefs.isAlarmsOff is false. zza and zzb share the collector's initAttempts counter and
 * webViewReady flag, which bound how often webview initialization is retried.
 */
package app.alarm;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.gms.ads.internal.client.zzba;
import adsruntime.AdsRuntime;

import analytics.AnalyticsClient;

import androidx.activity.StringConcat;
import androidx.activity.b0_2;

import app.alarm.store.AlarmDatabase;
import app.alarm.store.AlarmDatabaseHelper;
import app.alarmclock.notification.AlarmNotifier;
import app.logging.DebugLog;
import app.prefs.AlarmPrefs;
import app.prefs.NotificationPrefs;
import utils.AppUtils;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.alarmdisabler.options.CitationOptions;
import com.google.android.gms.internal.ads.zzbgc;
import com.google.android.gms.internal.ads.zzcec;
import com.google.android.gms.internal.ads.zzgej;

import com.google.android.play.core.appupdate.AppGlobals;

import app.time.CalendarUtils;

import java.util.Calendar;

import measurement.EventLogger;
import measurement.LogEventTask;
import measurement.MeasurementContext;
import measurement.MeasurementLog;
import measurement.MeasurementService;

import receivers.AppEventReceiver;

import signals.SignalCollector;
import signals.SignalLogger;
import signals.SignalWebView;

import ads.consent.StringIds;

public final class AlarmActionHandler implements zzgej, EventLogger, AppEventReceiver
{

    public Object target;


    @Override
    public void logEvent(String s, String s1, Bundle bundle)
    {
        // With a null or empty app id the event is dropped. Only a warning naming the event in s1
        // is written, and only when the service has a measurement context; otherwise the arguments
        // are wrapped in a LogEventTask and passed to zzl().q.
        if(TextUtils.isEmpty(s))
        {
            MeasurementContext measurementContext = ((MeasurementService) target).measurementContext;
            if(measurementContext != null)
            {
                MeasurementLog log = measurementContext.log;
                MeasurementContext.ensureInitialized(log);
                log.warning.log("AppId not known when logging event", s1);
            }
        } else
        {
            ((MeasurementService) target).zzl().q(new LogEventTask(this, s, s1, bundle));
        }
    }

    /**
     * Forwards the bundle unchanged to the AnalyticsClient with the fixed strings "clx" and "_ae";
     * there is no null or content check here.
     */
    @Override
    public void logAppEvent(Bundle bundle)
    {
        ((AnalyticsClient) target).logEvent(bundle, "clx", "_ae");
    }

    /**
     * Removes the alarms row whose _id equals rowId; for rowId 42 the where clause is "_id=42".
     * Being static and independent of target, it can run without a handler.
     */
    public static void deleteAlarmRecord(long rowId, Context context)
    {
        String strWhere = StringConcat.concat("_id=", rowId);

        // A string literal is interned, so this monitor is shared with any other code that
        // synchronizes on the same "sync" literal, which serializes those writes.
        synchronized("sync")
        {
            AlarmDatabaseHelper.getInstance(context).getWritableDatabase().delete(
                    "alarms", strWhere, null);
        }
    }

    /**
     * Ends the current ring of the target BaseAlarm. fromUser decides how a non-timer is
     * rescheduled, what a timer records as stopped-by-user, and whether the missed-alarms
     * notification is refreshed.
     */
    public void dismissAlarm(Context context, boolean fromUser)
    {
        BaseAlarm alarm = (BaseAlarm) target;

        // A timer carrying flag 512 is deleted outright: its row is removed and none of the flag,
        // save or notification steps below run, so the in-memory object is left as it was.
        if(alarm.isTimer() && alarm.flags.has(512))
        {
            deleteAlarmRecord(alarm.rowId, context);
            if(AlarmPrefs.isAlarmsOff(context))
                return;
            b0_2.showToast(context, AppUtils.getLocalizedString(StringIds.alarmDeleted, context));
            return;
        } else
        {
            alarm.flags.set(256, false);
            // Timers are only marked stopped. Other alarms are cancelled on a user dismissal and
            // otherwise rescheduled through onScheduleChanged with true.
            if(alarm.isTimer())
            {
                alarm.flags.setStopped(true);
                alarm.flags.setStoppedByUser(fromUser);
            } else
            if(fromUser)
                alarm.cancelAlarm(context);
            else
                alarm.onScheduleChanged(context, true);
            // An alarm that is isAny or isOneShot and has flag 4 is finished. It is deleted if it
            // also has flag 512; otherwise it is saved in place with an "ended" toast.
            if((alarm.isAny() || alarm.isOneShot()) && alarm.flags.has(4))
            {
                if(DebugLog.isLoggingEnabled(context))
                    DebugLog.logMessage("Alarm ended");
                if(alarm.flags.has(512))
                {
                    deleteAlarmRecord(alarm.rowId, context);
                    // Returning here when alarms are off also skips the missed-alarm step, which
                    // that step's own isAlarmsOff check would skip anyway.
                    if(AlarmPrefs.isAlarmsOff(context))
                        return;
                    b0_2.showToast(context, AppUtils.getLocalizedString(StringIds.alarmDeleted, context));
                } else
                {
                    if(!AlarmPrefs.isAlarmsOff(context))
                        b0_2.showToast(context, AppUtils.getLocalizedString(StringIds.alarmEnded, context));
                    alarm.saveToDatabase(context);
                }
            } else
            {
                // Otherwise the alarm stays active: a citation alarm gets the next citation placed
                // in its decoded options, shown as a toast and stored back with setOptions.
                if(alarm.isCitation())
                {
                    CitationOptions options = CitationOptions.fromBytes(alarm.optionsData, context);
                    options.getClass();
                    options.citationText = CitationOptions.nextCitation(context);
                    if(!AlarmPrefs.isAlarmsOff(context))
                        b0_2.showToast(context, options.citationText);
                    alarm.setOptions(options);
                }
                // Flag 2 refills repeatCount from snoozeCount, undoing the decrements made by user
                // snoozes; for example, snoozeCount 3 after two snoozes takes repeatCount from 1
                // back to 3.
                if(alarm.flags.has(2))
                    alarm.repeatCount = alarm.snoozeCount;
                alarm.saveToDatabase(context);
            }
            // After a user dismissal the notifier receives the names of alarms still snoozing, as
            // read by AlarmDatabase.getSnoozingAlarmNames.
            if(fromUser && NotificationPrefs.isShowMissedNotifications(context) && !AlarmPrefs.isAlarmsOff(context))
            {
                String names = (new AlarmDatabase(context)).getSnoozingAlarmNames(context);
                (new AlarmNotifier()).showMissedAlarms(context, names);
            }
            return;
        }
    }

    /**
     * Schedules the next ring of the target alarm and returns the snooze length in milliseconds,
     * not the resulting time. Only a user snooze consumes a repeat and honours snoozeTime or the
     * alarm's snoozeInterval; an automatic snooze always uses 60000 ms.
     */
    public long snooze(long snoozeTime, Context context, boolean isSnoozeByUser)
    {
        long defaultSnoozeTime = 60000;
        if(isSnoozeByUser)
        {
            BaseAlarm alarm = (BaseAlarm) target;
            alarm.repeatCount--;
            long timeOfSnooze = ((BaseAlarm) target).snoozeInterval;
            // A zero argument falls back to the alarm's interval, and if that is also zero the
            // 60000 default stays. For example, snoozeTime 0 with snoozeInterval 300000 gives
            // 300000.
            if(snoozeTime == 0)
                snoozeTime = timeOfSnooze;
            if(snoozeTime != 0)
                defaultSnoozeTime = snoozeTime;
        }
        ((BaseAlarm) target).getClass();
        Calendar calendar = Calendar.getInstance();
        AppGlobals.clearSeconds(calendar);
        // The calendar, after AppGlobals.clearSeconds and this addition, goes to findFreeTime, and
        // whatever time it holds afterwards is stored as snoozeTime.
        calendar.setTimeInMillis(calendar.getTimeInMillis() + defaultSnoozeTime);
        ((BaseAlarm) target).findFreeTime(calendar, true, context);
        ((BaseAlarm) target).snoozeTime = calendar.getTimeInMillis();
        // The debug lines report the chosen length, the current time and the stored snoozeTime,
        // with both times formatted by CalendarUtils.formatTime.
        if(DebugLog.isLoggingEnabled(context))
        {
            DebugLog.logMessage("# Snooze: " + ((BaseAlarm) target).label);
            DebugLog.logMessage((new StringBuilder()).
                    append("Snooze - snooze length set to: ").
                    append(defaultSnoozeTime).
                    toString());
            Calendar calendar1 = Calendar.getInstance();
            DebugLog.logMessage((new StringBuilder()).
                    append("Snooze - current time: ").
                    append(CalendarUtils.formatTime(calendar1.getTimeInMillis())).
                    toString());
            calendar1.setTimeInMillis(((BaseAlarm) target).snoozeTime);
            DebugLog.logMessage((new StringBuilder()).
                    append("Snooze - snooze set to: ").
                    append(CalendarUtils.formatTime(calendar1.getTimeInMillis())).
                    toString());
        }
        ((BaseAlarm) target).flags.set(256, false);
        ((BaseAlarm) target).saveToDatabase(context);
        return defaultSnoozeTime;
    }

    /**
     * Failure callback for webview initialization. The error is reported and logged as "sgf" with
     * its message and the current attempt count. Another initializeWebView call follows only while
     * the Boolean read with zzbgc.zzjw is true, webViewReady is still false and attempts remain.
     */
    @Override
    public final void zza(Throwable error)
    {
        AdsRuntime.instance.crashReporter.zzw(error, "SignalGeneratorImpl.initializeWebViewForSignalCollection");
        SignalLogger.log(((SignalCollector) target).logSink, ((SignalCollector) target).logContext, "sgf", new Pair("sgf_reason", error.getMessage()), new Pair("sgi_rn", Integer.toString(((SignalCollector) target).initAttempts.get())));
        zzcec.zzh("Failed to initialize webview for loading SDKCore. ", error);

        if (!((Boolean) zzba.zzc().zza(zzbgc.zzjw)))
        {
            return;
        }

        if (((SignalCollector) target).webViewReady.get())
        {
            return;
        }

        // retry until the configured number of attempts is used up
        if (((SignalCollector) target).initAttempts.getAndIncrement() >= ((Integer) zzba.zzc().zza(zzbgc.zzjx)).intValue())
        {
            // getAndIncrement compares the old count and then raises it. With the count at 2 and a
            // limit of 3, a retry happens and the count becomes 3; the next failure finds 3 and
            // stops here.
            return;
        }

        ((SignalCollector) target).initializeWebView();
        return;
    }

    /**
     * Success callback. Once webViewReady is true, later failures return at the webViewReady check
     * in zza without retrying. Both steps are skipped when the zzjw Boolean is false.
     */
    @Override
    public final void zzb(Object object)
    {
        final SignalWebView webView = (SignalWebView) object;
        zzcec.zze("Initialized webview successfully for SDKCore.");
        if ((Boolean) zzba.zzc().zza(zzbgc.zzjw))
        {
            SignalLogger.log(((SignalCollector) target).logSink, ((SignalCollector) target).logContext, "sgs", new Pair("sgi_rn", Integer.toString(((SignalCollector) target).initAttempts.get())));
            ((SignalCollector) target).webViewReady.set(true);
        }
    }

    public AlarmActionHandler(Object o)
    {
        target = o;
    }

    /**
     * Leaves target null, so every instance method fails and only the static deleteAlarmRecord
     * remains usable.
     */
    public AlarmActionHandler()
    {
    }
}
