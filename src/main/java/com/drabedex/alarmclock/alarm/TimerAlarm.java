/*
 * Implements a countdown timer whose intervalData is a length in seconds. scheduleAlarm adds that
 * length to the current time and stores the result in both setTime and snoozeTime. getDisplayText
 * counts down to snoozeTime. Once that time has passed and flag 4 is clear, onScheduleChanged
 * cancels the timer by setting flag bits.
 */
package com.drabedex.alarmclock.alarm;

import utils.AppUtils;

import utils.AppUtils;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;

import androidx.activity.StringConcat;

import com.android.billingclient.api.SharedFormatter;

import ads.consent.StringIds;

import java.util.Calendar;

import app.time.AlarmAudio;
import app.time.Duration;

public class TimerAlarm extends BaseAlarm {
    /**
     * The default length is 300 seconds (5 minutes). The weekday mask is 511, and auto-adjust is
     * turned off.
     */
    public TimerAlarm(Context context) {
        super(context);
        alarmType = 9;
        weekDays = new AlarmAudio(511, AppUtils.isUsUnitsEnabled(context));
        intervalData = 300;
        flags.setAutoAdjust(false);
    }

    public TimerAlarm(Context context, Cursor cursor, boolean shortData) {
        super(context, cursor, shortData);
    }

    public TimerAlarm(Parcel in) {
        super(in);
    }

    @Override
    public final String getTitle(Context ctx) {
        // intervalData is converted from seconds to milliseconds for Duration, so 300 shows as
        // five minutes.
        Duration duration = new Duration(intervalData * 1000L);
        return AppUtils.getLocalizedString(StringIds.vlyd_qqtdwk_Twbca, ctx) + " (" + duration.format(ctx, true) + ")";
    }

    @Override
    public final void scheduleAlarm(Context ctx, boolean excludeTemp) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        // Example: now 10:00:00.250 with intervalData 300 gives 10:05:00.250, and zeroing the
        // milliseconds gives 10:05:00.000.
        long _alarmTime = System.currentTimeMillis() + intervalData * 1000l;
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(_alarmTime);
        calendar.set(Calendar.MILLISECOND, 0);
        // hour and minute are taken before findFreeTime runs, so they keep the unadjusted target
        // even if the calendar is moved.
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
        // This method never reschedules. Only an expired, non-after call with flag 4 clear leads
        // to a cancel.
        if (!after && snoozeTime < System.currentTimeMillis()) {
            if (!flags.hasFlag(4)) {
                cancelAlarm(ctx);
            }
        }
    }

    @Override
    public final void cancelAlarm(Context ctx) {
        // The bit that is set depends on flag 1: flag 8 when it is set, bit 32 otherwise.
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

        // Seconds are not shown. When both hours and minutes are zero, a single fixed string is
        // returned instead.
        Duration d = new Duration(snoozeTime - System.currentTimeMillis());
        if (d.hours == 0 && d.minutes == 0) {
            return AppUtils.getLocalizedString(StringIds.uldbTxfgOxwMjbjrn, ctx);
        } else {
            displayText = AppUtils.getLocalizedString(StringIds.jizdb, ctx) + " ";

            if (d.hours > 0) {
                ctx.getApplicationContext();
                displayText += ((AppUtils) SharedFormatter.getInstance().formatter).getHourText(d.hours, ctx);
                if (d.minutes > 0) {
                    // The space is added only when a minute part follows. So 1h 5m reads "<prefix>
                    // <hours> <minutes>", and 2h 0m has no trailing space.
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
