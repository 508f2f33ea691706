/*
 * Implements a quick alarm that works in one of two modes. When intervalData is 1 it repeats on
 * the weekDays pattern through computeNextTime. Otherwise it fires on a list of day timestamps
 * held as JSON in ringtoneUri. getAlarmData parses that JSON on first use and caches it in
 * alarmData, and getRingtoneUri writes it back out. scheduleAlarm, getTitle and onScheduleChanged
 * all read the list through getAlarmData. cancelAlarm and onScheduleChanged recompute setTime and
 * snoozeTime by calling back into scheduleAlarm.
 */
package com.drabedex.alarmclock.alarm;

import utils.AppUtils;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.text.TextUtils;

import app.logging.DebugLog;

import com.drabedex.alarmclock.alarmdata.QuickAlarmData;
import com.drabedex.alarmclock.alarmdata.QuickAlarmDataV1;
import com.drabedex.alarmclock.alarmdata.QuickAlarmDataV2;
import com.google.gson.Gson;

import ads.consent.StringIds;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import app.time.CalendarUtils;

import reporting.ErrorReporter;

public class QuickAlarm extends BaseAlarm {
    /**
     * Stays null until getAlarmData parses ringtoneUri. Once it is non-null, getRingtoneUri
     * returns this object serialized by Gson instead of the stored string.
     */
    public QuickAlarmData alarmData;

    public QuickAlarm(Context context) {
        super(context);
    }

    public QuickAlarm(Context context, Cursor cursor, boolean forService) {
        super(context, cursor, forService);
    }

    public QuickAlarm(Parcel in) {
        super(in);
    }

    @Override
    public final String getTitle(Context ctx) {
        // When intervalData is 1, the weekDays description is used. Otherwise each stored
        // timestamp becomes "<weekday> (<date>)", the entries are joined with ", ", and an empty
        // list gives an empty description.
        String dayDescription;
        if (intervalData == 1) {
            dayDescription = weekDays.getDescription();
        } else {
            if (getAlarmData().hasCheckedDays()) {
                StringBuilder daysText = new StringBuilder();
                for (int i = 0; i < getAlarmData().checkedDays.length; i++) {
                    if (i > 0) {
                        daysText.append(", ");
                    }
                    long dayTime = getAlarmData().checkedDays[i];
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(dayTime);
                    // getWeekdays() is indexed by the Calendar DAY_OF_WEEK constants, with element
                    // 0 left empty and SUNDAY at 1, so the field value serves as the index
                    // directly.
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
        }

        if (intervalData == 1) {
            return AppUtils.getLocalizedString(StringIds.bbxvihd_dohnbhWcnrwh, ctx) + " - " + dayDescription + getSunTimeLabel(ctx);
        } else {
            return AppUtils.getLocalizedString(StringIds.bbxvihd_dohnbhOlnatvm, ctx) + " - " + dayDescription + getSunTimeLabel(ctx);
        }
    }

    @Override
    public final void scheduleAlarm(Context ctx, boolean excludeTemp) {
        // In list mode the first usable stored day becomes the fire time. If none is left, the
        // skip-next flag is set and timestamps is emptied, and setTime and snoozeTime keep their
        // previous values.
        long alarmTime;
        if (intervalData == 1) {
            Calendar calendar = computeNextTime(ctx, excludeTemp);
            alarmTime = calendar.getTimeInMillis();
            setTime = alarmTime;
            snoozeTime = alarmTime;
        } else {
            if (getAlarmData().hasCheckedDays()) {
                // verifyAlarms runs with the alarm's hour and minute before the list is read.
                // hasCheckedDays is checked again afterwards, so a list that verifyAlarms has
                // emptied falls through to the skip branch.
                getAlarmData().verifyAlarms(hour, minute);
                if (getAlarmData().hasCheckedDays()) {
                    for (int i = 0; i < getAlarmData().checkedDays.length; i++) {
                        // Entries are tried in stored order. The first one for which matchesTime
                        // is false sets both setTime and snoozeTime and clears skip-next, and the
                        // return bypasses the clearing below.
                        if (!matchesTime(getAlarmData().checkedDays[i])) {
                            alarmTime = getAlarmData().checkedDays[i];
                            setTime = alarmTime;
                            snoozeTime = alarmTime;
                            flags.setSkipNext(false);
                            return;
                        }
                    }
                    // Reached only when every remaining entry matched, so there is nothing left to
                    // fire.
                    timestamps = new long[0];
                    flags.setSkipNext(true);
                } else {
                    flags.setSkipNext(true);
                    timestamps = new long[0];
                }
            } else {
                flags.setSkipNext(true);
                timestamps = new long[0];
            }
        }
    }

    @Override
    public final void onScheduleChanged(final Context ctx, boolean after) {

        // A pending snooze (snoozeTime later than setTime and still in the future) is kept unless
        // the caller passes after=true. In every other case the time is recomputed with
        // excludeTemp set.
        if (after || setTime == snoozeTime || snoozeTime <= System.currentTimeMillis()) {
            scheduleAlarm(ctx, true);
        } else if (DebugLog.isLoggingEnabled(ctx)) {
            DebugLog.logMessage(getTypeName() + " - skip time update");
        }
    }

    @Override
    public final void cancelAlarm(Context ctx) {
        // cancelAlarm does not stop the alarm directly. It sets flag 64 when flag 1 is set, then
        // reschedules through the normal rule with after=false.
        if (flags.hasFlag(1)) {
            flags.setFlag64(true);
        }

        onScheduleChanged(ctx, false);
    }

    public final QuickAlarmData getAlarmData() {
        // Parsing runs only while the cache is empty and ringtoneUri has text. Each attempt
        // reports the raw string and the layout tried to ErrorReporter. If the string contains
        // none of the three keys, or Gson yields null, the empty fallback below is used.
        if (alarmData == null && !TextUtils.isEmpty(ringtoneUri)) {
            new QuickAlarmData();
            ErrorReporter.getInstance().report(ringtoneUri);

            Gson gson = new Gson();
            // Stored JSON may use readable field names or one of two older short-named layouts
            if (ringtoneUri.contains("\"checkedDays\":[")) {
                ErrorReporter.getInstance().report("Try getting unobfuscated data");
                alarmData = gson.fromJson(ringtoneUri, QuickAlarmData.class);
            } else if (ringtoneUri.contains("\"b\":[")) {
                ErrorReporter.getInstance().report("Try getting b[] data");
                new QuickAlarmDataV2();
                QuickAlarmDataV2 dataV2 = gson.fromJson(ringtoneUri, QuickAlarmDataV2.class);
                alarmData = new QuickAlarmData();
                alarmData.version = 1;
                alarmData.checkedDays = dataV2.checkedDays;
                // The field holding 1 is the version, the larger of the other two is the offset
                if (dataV2.versionA == 1) {
                    alarmData.version = dataV2.versionA;
                    // Example: versionA=1, versionB=120, minuteOfDay=0 gives version 1 and
                    // timezoneOffset 120.
                    alarmData.timezoneOffset = (dataV2.versionB > dataV2.minuteOfDay) ? dataV2.versionB : dataV2.minuteOfDay;
                } else if (dataV2.versionB == 1) {
                    alarmData.version = dataV2.versionB;
                    alarmData.timezoneOffset = (dataV2.versionA > dataV2.minuteOfDay) ? dataV2.versionA : dataV2.minuteOfDay;
                } else if (dataV2.minuteOfDay == 1) {
                    alarmData.version = dataV2.minuteOfDay;
                    alarmData.timezoneOffset = (dataV2.versionA > dataV2.versionB) ? dataV2.versionA : dataV2.versionB;
                } else {
                    if (dataV2.versionA > dataV2.versionB) {
                        alarmData.timezoneOffset = (dataV2.versionA > dataV2.minuteOfDay) ? dataV2.versionA : dataV2.minuteOfDay;
                    } else {
                        alarmData.timezoneOffset = (dataV2.versionB > dataV2.minuteOfDay) ? dataV2.versionB : dataV2.minuteOfDay;
                    }
                }
            } else if (ringtoneUri.contains("\"c\":[")) {
                ErrorReporter.getInstance().report("Try getting c[] data");
                QuickAlarmDataV1 dataV1;
                dataV1 = new QuickAlarmDataV1();
                dataV1 = gson.fromJson(ringtoneUri, QuickAlarmDataV1.class);
                alarmData = new QuickAlarmData();
                alarmData.checkedDays = dataV1.checkedDays;
                // The field holding 1 is the version, the larger of the other two is the offset
                if (dataV1.versionA == 1) {
                    alarmData.version = dataV1.versionA;
                    alarmData.timezoneOffset = (dataV1.hourOfDay > dataV1.minuteOfDay) ? dataV1.hourOfDay : dataV1.minuteOfDay;
                } else if (dataV1.minuteOfDay == 1) {
                    alarmData.version = dataV1.minuteOfDay;
                    alarmData.timezoneOffset = (dataV1.hourOfDay > dataV1.versionA) ? dataV1.hourOfDay : dataV1.versionA;
                } else if (dataV1.hourOfDay == 1) {
                    alarmData.version = dataV1.hourOfDay;
                    alarmData.timezoneOffset = (dataV1.minuteOfDay > dataV1.versionA) ? dataV1.minuteOfDay : dataV1.versionA;
                } else {
                    if (dataV1.hourOfDay > dataV1.versionA) {
                        alarmData.timezoneOffset = (dataV1.hourOfDay > dataV1.minuteOfDay) ? dataV1.hourOfDay : dataV1.minuteOfDay;
                    } else {
                        alarmData.timezoneOffset = (dataV1.versionA > dataV1.minuteOfDay) ? dataV1.versionA : dataV1.minuteOfDay;
                    }
                }
            }
        }

        // Callers always get a non-null object, and an empty list makes hasCheckedDays false.
        if (alarmData == null) {
            alarmData = new QuickAlarmData(new long[0]);
        }

        return alarmData;
    }

    @Override
    public final String getRingtoneUri() {
        // Until getAlarmData has run, the stored string is returned unchanged.
        if (alarmData != null) {
            return new Gson().toJson(alarmData);
        }
        return ringtoneUri;
    }
}
