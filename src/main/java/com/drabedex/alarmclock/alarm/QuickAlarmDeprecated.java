/*
 * Implements the older quick alarm, which parses its day data from rawData on every call instead
 * of caching it. Data at version 3 or higher holds a list of day timestamps, and the first one
 * left after verifyAlarms becomes the fire time. Older data uses the weekDays pattern up to
 * alarmEndDate. When intervalData is 1 the plain weekday pattern is used, as in the current quick
 * alarm. onScheduleChanged and cancelAlarm follow the same reschedule rule as QuickAlarm.
 */
package com.drabedex.alarmclock.alarm;

import utils.AppUtils;

import utils.AppUtils;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;

import app.logging.DebugLog;

import com.drabedex.alarmclock.alarmdata.QuickAlarmDataDeprecated;

import ads.consent.StringIds;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import app.time.AlarmAudio;
import app.time.CalendarUtils;

@Deprecated
public class QuickAlarmDeprecated extends BaseAlarm {
    /**
     * New instances start as type 5 with an empty weekday mask (0) and intervalData 0, so they are
     * in list mode. Flag 512 is set.
     */
    public QuickAlarmDeprecated(Context context) {
        super(context);
        alarmType = 5;
        weekDays = new AlarmAudio(0, AppUtils.isUsUnitsEnabled(context));
        intervalData = 0;
        this.flags.setFlag512(true);
    }

    public QuickAlarmDeprecated(Context context, Cursor cursor, boolean shortData) {
        super(context, cursor, shortData);
    }

    public QuickAlarmDeprecated(Parcel in) {
        super(in);
    }

    @Override
    public final String getTitle(Context ctx) {
        String dayDescription;
        if (intervalData == 1) {
            dayDescription = weekDays.getDescription();
        } else {
            // The data is parsed from rawData on each call, so any changes that verifyAlarms makes
            // to a parsed copy are not seen by later calls.
            QuickAlarmDataDeprecated quickAlarmData = QuickAlarmDataDeprecated.getQuickAlarmData(this.rawData);
            if (quickAlarmData.getVersion() >= 3) {
                if (quickAlarmData.hasCheckedDays()) {
                    StringBuilder daysText = new StringBuilder();
                    for (int i = 0; i < quickAlarmData.checkedDays.length; i++) {
                        if (i > 0) {
                            daysText.append(", ");
                        }
                        long dayTime = quickAlarmData.checkedDays[i];
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(dayTime);
                        CalendarUtils.normalizeCalendar(calendar);
                        long timeInMillis = calendar.getTimeInMillis();
                        // "<weekday name> (<date>)"
                        daysText.append(new DateFormatSymbols().getWeekdays()[calendar.get(Calendar.DAY_OF_WEEK)] + " ("
                                + CalendarUtils.formatDate(timeInMillis, ctx) + ")");
                    }
                    dayDescription = daysText.toString();
                } else {
                    dayDescription = "";
                }
            } else {
                // Pre-version-3 data describes its days from the weekDays checked array. The days
                // are formatted relative to today's day index, and the US-units setting is passed
                // through.
                boolean[] weekDaysArray = weekDays.getCheckedDays();
                for (int i = 0; i < 7; i++) {
                    boolean checked = weekDaysArray[i];
                }
                dayDescription = AlarmAudio.formatDays(
                        weekDaysArray,
                        AlarmAudio.getDayIndex(
                                false,
                                Calendar.getInstance()),
                        AppUtils.isUsUnitsEnabled(ctx));
            }
        }

        if (intervalData == 1) {
            return AppUtils.getLocalizedString(StringIds.bbxvihd_dohnbhWcnrwh, ctx) + " - " + dayDescription + getSunTimeLabel(ctx);
        } else {
            return AppUtils.getLocalizedString(StringIds.bbxvihd_dohnbhOlnatvm, ctx) + " - " + dayDescription + getSunTimeLabel(ctx);
        }
    }

    @Override
    public final void scheduleAlarm(Context ctx, boolean excludeTemp) {
        // The weekday-pattern time is computed first in every mode. It is used directly when
        // intervalData is 1 and as the candidate date for older data.
        Calendar calendar = computeNextTime(ctx, excludeTemp);
        long alarmTime = calendar.getTimeInMillis();
        if (intervalData == 1) {
            setTime = alarmTime;
            snoozeTime = alarmTime;
        } else {
            QuickAlarmDataDeprecated quickAlarmData = QuickAlarmDataDeprecated.getQuickAlarmData(this.rawData);
            if (quickAlarmData.getVersion() >= 3) {
                quickAlarmData.verifyAlarms(hour, minute);
                if (quickAlarmData.hasCheckedDays()) {
                    // Only the first remaining entry is used here; there is no matchesTime scan as
                    // in QuickAlarm.
                    setTime = quickAlarmData.checkedDays[0];
                    snoozeTime = setTime;
                    flags.setSkipNext(false);
                } else {
                    flags.setSkipNext(true);
                    timestamps = new long[0];
                }
            } else {
                // The candidate is normalized before it is compared. If the normalized time is at
                // or past alarmEndDate, the alarm is skipped and timestamps is emptied; otherwise
                // the candidate becomes both setTime and snoozeTime.
                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(alarmTime);
                CalendarUtils.normalizeCalendar(calendar);
                if (calendar.getTimeInMillis() >= quickAlarmData.alarmEndDate) {
                    flags.setSkipNext(true);
                    timestamps = new long[0];
                } else {
                    setTime = alarmTime;
                    snoozeTime = alarmTime;
                    flags.setSkipNext(false);
                }
            }
        }
    }

    @Override
    public final void onScheduleChanged(final Context ctx, boolean after) {

        // Same rule as QuickAlarm: a future snooze is kept unless after is true.
        if (after || setTime == snoozeTime || snoozeTime <= System.currentTimeMillis()) {
            scheduleAlarm(ctx, true);
        } else if (DebugLog.isLoggingEnabled(ctx)) {
            DebugLog.logMessage(getTypeName() + " - skip time update");
        }
    }

    @Override
    public final void cancelAlarm(Context ctx) {
        // Flag 64 is set only when flag 1 is already set; the reschedule runs in either case.
        if (flags.hasFlag(1)) {
            flags.setFlag64(true);
        }

        onScheduleChanged(ctx, false);
    }
}
