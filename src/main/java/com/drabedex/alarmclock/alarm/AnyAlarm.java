/*
 * Implements an alarm that fires on dates held in AnyAlarmData, with getTimestamps feeding both
 * date selection and the title summary. loadAlarmData parses and verifies the data; if that fails,
 * it falls back to a single date 15 seconds from now. getNextAlarmTime asks the data for the
 * closest date. scheduleNext then applies the location offset, clears seconds, optionally searches
 * for free time, writes the options back and sets setTime and snoozeTime. Once the data reports
 * the alarm ended, the alarm is no longer moved forward; instead a skip or cancel flag is set.
 */
package com.drabedex.alarmclock.alarm;

import app.logging.DebugLog;
import utils.AppUtils;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.text.TextUtils;

import com.drabedex.alarmclock.alarmdata.AlarmDataException;
import com.drabedex.alarmclock.alarmdata.AnyAlarmData;
import com.google.android.play.core.appupdate.AppGlobals;

import ads.consent.StringIds;

import java.util.Calendar;

import app.time.AlarmAudio;

public class AnyAlarm extends BaseAlarm
{
  public AnyAlarm(Context context)
  {
    super(context);
    // New alarms get type 8, intervalData -1 and a weekDays mask of 512.
    alarmType = 8;
    intervalData = -1;
    weekDays = new AlarmAudio(512, utils.AppUtils.isUsUnitsEnabled(context));
  }

  public AnyAlarm(Context context, Cursor cursor, boolean isSnoozed)
  {
    super(context, cursor, isSnoozed);
  }

  public AnyAlarm(Parcel parcel)
  {
    super(parcel);
  }

  @Override
  public final String getTitle(Context context)
  {
    AnyAlarmData alarmData;
    try {
      alarmData = AnyAlarmData.getAlarmData(rawData);
    } catch (AlarmDataException e) {
      // Unreadable data is replaced by one date 15 seconds ahead, so a title can still be built.
      alarmData = new AnyAlarmData(new long[] { System.currentTimeMillis() + 15000 });
    }

    if (alarmData != null) {
      String title = AppUtils.getLocalizedString(StringIds.vlyd_qqtdwk_Abn, context);
      String days = alarmData.getSelectedDaysSummary(getTimestamps(), context);
      boolean isDaySet = !TextUtils.isEmpty(days);
      // The day summary and sun time label are added only when the summary is non-empty.
      if (isDaySet) {
        return title + " - " + days + getSunTimeLabel(context);
      }
      return title;
    }

    return AppUtils.getLocalizedString(StringIds.lhn_akrfmbq_tsiDjfdOnWjxw, context);
  }

  @Override
  public final void scheduleAlarm(Context context, boolean findFreeTime) {
    final AnyAlarmData data = loadAlarmData();

    scheduleNext(
            findFreeTime,
            getNextAlarmTime(data, context),
            data,
            context
    );
  }

  @Override
  public final void onScheduleChanged(Context context, boolean force) {
    if (!force && setTime != snoozeTime && snoozeTime > System.currentTimeMillis()) {

      if (DebugLog.isLoggingEnabled(context)) {
        DebugLog.logMessage(getTypeName() + " - skip time update");
      }
      return;
    }

    AnyAlarmData data = loadAlarmData();
    long nextAlarmTime = getNextAlarmTime(data, context);

    // For ended data, nothing is rescheduled: skip-next is set and timestamps are emptied, while
    // setTime and snoozeTime keep their values.
    if (data.isAlarmEnded()) {
      flags.setSkipNext(true);
      timestamps = new long[0];
    } else {
      flags.setSkipNext(false);
      scheduleNext(
              true,
              nextAlarmTime,
              data,
              context
      );
    }
  }

  @Override
  public final void cancelAlarm(Context context) {
    final AnyAlarmData data = loadAlarmData();
    final long nextAlarmTime = getNextAlarmTime(data, context);

    // If the alarm has not ended, flag 1 adds flag 64 and the alarm is rescheduled with a
    // free-time search. If it has ended, flag 1 leads to flag 8, and otherwise flag bits 32 are
    // set.
    if (!data.isAlarmEnded()) {
      if (flags.hasFlag(1)) {
        flags.setFlag64(true);
      }
      scheduleNext(true, nextAlarmTime, data, context);
    } else if (flags.hasFlag(1)) {
      flags.setFlag8(true);
    } else {
      flags.setFlagBits(32, true);
    }
  }

  public final AnyAlarmData loadAlarmData() {
    AnyAlarmData data;
    try {
      data = AnyAlarmData.getAlarmData(rawData);
      // Errors from either parsing or verifying against the current hour and minute lead to the
      // fallback.
      data.verifyAlarmData(hour, minute);
    } catch (AlarmDataException ex) {
      data = new AnyAlarmData(new long[] {
              System.currentTimeMillis() + 15000
      });
    }

    return data;
  }

  public final long getNextAlarmTime(AnyAlarmData data, Context context) {
    // snoozeTime is kept as the result when the closest-date lookup throws.
    long time = snoozeTime;

    try {
      time = data.getClosestAlarmDate(getTimestamps(), context)
              .getTimeInMillis();
    } catch (AlarmDataException e) {
      e.printStackTrace();
    }

    return time;
  }

  public final void scheduleNext(
          boolean findFreeTime,
          long referenceTime,
          AnyAlarmData data,
          Context context
  ) {
    Calendar calendar = Calendar.getInstance();

    // For ended data, the calendar stays at the current moment, so both times become now without
    // seconds cleared.
    if (!data.isAlarmEnded()) {
      calendar.setTimeInMillis(referenceTime);
      applyLocationOffset(calendar);
      AppGlobals.clearSeconds(calendar);
      if (findFreeTime) {
        findFreeTime(calendar, false, context);
      }
    }

    // The data is verified and stored even when ended, so the options always reflect the latest
    // hour and minute.
    data.verifyAlarmData(hour, minute);
    setOptionsParcelable(data);
    snoozeTime = setTime = calendar.getTimeInMillis();
  }
}
