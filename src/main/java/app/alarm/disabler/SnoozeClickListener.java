/*
 * Handles a snooze button on the dismiss activity: it stops the activity's pending tasks, snoozes
 * the alarm for the duration stored in the button's tag and closes the activity. The snooze steps
 * follow AlarmDisabler.snooze, but they pass that duration instead of 0L and discard the returned
 * time.
 */
package app.alarm.disabler;

import android.view.View;

import app.alarm.AlarmActionHandler;
import app.seltenex.AlarmScheduler;
import app.logging.DebugLog;
import ads.consent.StringIds;
import utils.AppUtils;

import com.drabedex.alarmclock.alarm.BaseAlarm;

public final class SnoozeClickListener implements View.OnClickListener {
    public final AlarmDismissActivity activity;

    public SnoozeClickListener(AlarmDismissActivity alarmDismissActivity) {
        this.activity = alarmDismissActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AlarmDismissActivity alarmDismissActivity = this.activity;
        // abort is set and the update, auto-snooze and auto-dismiss tasks are removed before
        // snoozing, so none of them runs after this click.
        alarmDismissActivity.abort = true;
        alarmDismissActivity.handler.removeCallbacks(alarmDismissActivity.updateTimeTask);
        this.activity.handler.removeCallbacks(this.activity.autoSnoozeTask);
        this.activity.handler.removeCallbacks(this.activity.autoDismissTask);
        if (DebugLog.isLoggingEnabled(this.activity)) {
            DebugLog.logMessage("Custom snooze button clicked.");
        }
        AlarmDisabler alarmDisabler = this.activity.alarmActions;
        if (alarmDisabler != null) {
            // The view's tag must hold a Long, which is unboxed here as the snooze duration.
            long snoozeDuration = (Long) view.getTag();
            AlarmDismissActivity context = this.activity;
            alarmDisabler.beginSnooze(context);
            if (alarmDisabler.testMode) {
                if (DebugLog.isLoggingEnabled(context)) {
                    DebugLog.logMessage("Snooze - alarm is in test mode");
                }
            } else {
                BaseAlarm baseAlarm = (BaseAlarm) alarmDisabler.alarm;
                if (baseAlarm != null) {
                    new AlarmActionHandler(baseAlarm).snooze(snoozeDuration, context, true);
                }
                AlarmScheduler.setNextAlert(context);
            }
            AlarmDisabler.stopAlarmServices(context);
            alarmDisabler.logAction(context, AppUtils.getLocalizedString(StringIds.actionSnooze, context));
        }
        // The activity finishes even when alarmActions is null and nothing was snoozed.
        this.activity.finish();
    }
}
