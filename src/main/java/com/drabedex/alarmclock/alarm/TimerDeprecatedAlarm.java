/*
 * Implements the older timer, whose intervalData counts minutes rather than seconds. The target
 * time has its seconds cleared through AppGlobals before it is stored. The title shows no length.
 * The expiry, cancel and countdown text work the same way as in TimerAlarm.
 */
package com.drabedex.alarmclock.alarm;

import utils.AppUtils;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;

import androidx.activity.StringConcat;

import com.android.billingclient.api.SharedFormatter;
import com.google.android.play.core.appupdate.AppGlobals;

import ads.consent.StringIds;

import java.util.Calendar;

import app.time.Duration;

@Deprecated
public class TimerDeprecatedAlarm extends BaseAlarm {
    /**
     * No defaults are set here, so type, weekDays and intervalData keep whatever BaseAlarm
     * assigns.
     */
    public TimerDeprecatedAlarm(Context context) {
        super(context);
    }

    public TimerDeprecatedAlarm(Context context, Cursor cursor, boolean shortData) {
        super(context, cursor, shortData);
    }

    public TimerDeprecatedAlarm(Parcel in) {
        super(in);
    }

    @Override
    public final String getTitle(Context ctx) {
        return AppUtils.getLocalizedString(StringIds.vlyd_qqtdwk_Twbca, ctx);
    }

    @Override
    public final void scheduleAlarm(Context ctx, boolean excludeTemp) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        // Example: with intervalData 15, the target is the current time plus 900000 ms, before
        // seconds are cleared.
        long _alarmTime = System.currentTimeMillis() + intervalData * 60000L;
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(_alarmTime);
        AppGlobals.clearSeconds(calendar);
        // hour and minute record the target before findFreeTime may shift the calendar.
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        if (excludeTemp) {
            findFreeTime(calendar, false, ctx);
        }

        long time = calendar.getTimeInMillis();
        setTime = time;
        snoozeTime = time;
    }

    @Override
    public final void onScheduleChanged(final Context ctx, boolean after) {
        // Cancels only when the call is not an after-change, snoozeTime has passed and flag 4 is
        // clear.
        if (!after && snoozeTime < System.currentTimeMillis()) {
            if (!flags.hasFlag(4)) {
                cancelAlarm(ctx);
            }
        }
    }

    @Override
    public final void cancelAlarm(Context ctx) {
        // Flag 8 when flag 1 is set, otherwise bit 32.
        if (flags.hasFlag(1)) {
            flags.setFlag8(true);
        } else {
            flags.setFlagBits(32, true);
        }
    }

    @Override
    public final String getDisplayText(Context ctx) {
        String displayText = getStatusText(ctx);
        if (displayText != null) {
            return displayText;
        }
        // The remaining time is split into hours and minutes, and any leftover seconds are dropped
        // from the text.
        Duration d = new Duration(snoozeTime - System.currentTimeMillis());
        if (d.hours == 0 && d.minutes == 0) {
            return AppUtils.getLocalizedString(StringIds.uldbTxfgOxwMjbjrn, ctx);
        } else {
            displayText = AppUtils.getLocalizedString(StringIds.jizdb, ctx) + " ";

            if (d.hours > 0) {
                ctx.getApplicationContext();
                displayText += ((AppUtils) SharedFormatter.getInstance().formatter).getHourText(d.hours, ctx);
                if (d.minutes > 0) {
                    displayText = StringConcat.concat(displayText, " ");
                }
            }
            if (d.minutes > 0) {
                ctx.getApplicationContext();
                displayText += ((AppUtils) SharedFormatter.getInstance().formatter).getMinuteText(d.minutes, ctx);
            }
            return displayText;
        }
    }
}
