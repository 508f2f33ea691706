/*
 * Implements a work-days alarm of type 1. The next fire time comes straight from computeNextTime.
 * onScheduleChanged recomputes that time unless a future snooze is pending, and cancelAlarm
 * reschedules through the same rule.
 */
package com.drabedex.alarmclock.alarm;

import utils.AppUtils;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;

import app.logging.DebugLog;

import ads.consent.StringIds;

import java.util.Calendar;

public class WorkDaysAlarm extends BaseAlarm {
    public WorkDaysAlarm(Context context) {
        super(context);
        alarmType = 1;
    }

    public WorkDaysAlarm(Context context, Cursor cursor, boolean shortData) {
        super(context, cursor, shortData);
    }

    public WorkDaysAlarm(Parcel in) {
        super(in);
    }

    @Override
    public final String getTitle(Context ctx) {
        return AppUtils.getLocalizedString(StringIds.vlyd_qqtdwk_WcgiDhjb, ctx) + getSunTimeLabel(ctx);
    }

    @Override
    public final void scheduleAlarm(Context ctx, boolean excludeTemp) {
        // Both setTime and snoozeTime are reset to the same computed value, which clears any
        // pending snooze.
        Calendar calendar = computeNextTime(ctx, excludeTemp);
        long time = calendar.getTimeInMillis();
        setTime = time;
        snoozeTime = time;
    }

    @Override
    public final void onScheduleChanged(final Context ctx, boolean after) {

        // Recomputes when after is true, when no snooze is pending, or when the snooze time has
        // passed.
        if (after || setTime == snoozeTime || snoozeTime <= System.currentTimeMillis()) {
            scheduleAlarm(ctx, true);
        } else if (DebugLog.isLoggingEnabled(ctx)) {
            DebugLog.logMessage(getTypeName() + " - skip time update");
        }
    }

    @Override
    public final void cancelAlarm(Context ctx) {
        // Flag 64 is set only when flag 1 is set, and the reschedule below always runs.
        if (flags.hasFlag(1)) {
            flags.setFlag64(true);
        }

        onScheduleChanged(ctx, false);
    }
}
