/*
 * Implements an older alarm that fires on chosen dates, with its repeat rule decoded from
 * intervalData by AlarmRepeat. scheduleAlarm, onScheduleChanged and cancelAlarm each parse
 * AnyDeprecatedAlarmData from rawData, falling back to one date 15 seconds ahead. Each then
 * verifies the data against hour and minute and computes the closest date from intervalData,
 * keeping setTime if that throws. The result is handed to the four-argument scheduleAlarm. That
 * overload clears seconds, optionally searches for free time, stores the options and copies the
 * resulting hour and minute back into the alarm along with setTime and snoozeTime.
 */
package com.drabedex.alarmclock.alarm;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;

import androidx.datastore.preferences.protobuf.StringBuilderHelpers;

import utils.AppUtils;

import com.drabedex.alarmclock.alarmdata.AlarmDataException;
import com.drabedex.alarmclock.alarmdata.AnyDeprecatedAlarmData;
import com.drabedex.alarmclock.alarmdata.anydeprecated.AlarmRepeat;
import com.google.android.play.core.appupdate.AppGlobals;

import ads.consent.StringIds;

import java.util.Calendar;

@Deprecated()
public class AnyDeprecatedAlarm extends BaseAlarm {

  public AnyDeprecatedAlarm(Context context) {
    super(context);
  }

  public AnyDeprecatedAlarm(Context context, Cursor c, boolean needsUpdate)
  {
    super(context, c, needsUpdate);
  }

  public AnyDeprecatedAlarm(Parcel parcel)
  {
    super(parcel);
  }

  // region BaseAlarm
  @Override
  public final String getTitle(Context context) {
    AnyDeprecatedAlarmData alarmData;
    try {
      alarmData = AnyDeprecatedAlarmData.getAnyAlarmData(rawData);
    } catch (AlarmDataException e) {
      alarmData = new AnyDeprecatedAlarmData(new long[] { System.currentTimeMillis() + 15000 });
    }
    if (alarmData != null) {
      int daysDiff;
      final AlarmRepeat alarmRepeat = new AlarmRepeat(intervalData);
      // A non-repeating alarm shows only the summary of its days.
      if (alarmRepeat.getRepeatInterval() == AlarmRepeat.RepeatInterval.NEVER) {
        return alarmData.getDaysOfWeekSummary(context);
      }
      else if (alarmRepeat.getRepeatInterval() == AlarmRepeat.RepeatInterval.MONTHLY) {
        // With no alarm times to summarize, a fixed text is returned.
        if (alarmData.mAlarmTimes == null) {
          return "every month";
        }
        String strInterval = context.getString(StringIds.cx_utils_calendar_short_months);
        // An interval value of 1 uses the singular unit; any other value uses the plural, so 3
        // gives "summary (3 months-unit)".
        if (alarmRepeat.getIntervalValue() == 1) {
          strInterval = context.getString(StringIds.cx_utils_calendar_short_month);
        }
        return StringBuilderHelpers.append(
            new StringBuilder().append(alarmData.getDaysOfWeekSummary(context)).append(" (")
                .append(alarmRepeat.getIntervalValue()),
            " ",
            strInterval,
            ")"
        );
      }
      else {
        // The week count is derived from intervalData by integer division: 0 to 6 give 1 week and
        // 7 to 13 give 2. The singular unit therefore appears only for values 0 to 6.
        daysDiff = (intervalData + 7) / 7;
        String strInterval = context.getString(StringIds.cx_utils_calendar_short_weeks);
        if (daysDiff == 1) {
          strInterval = context.getString(StringIds.cx_utils_calendar_short_week);
        }
        return StringBuilderHelpers.append(
            new StringBuilder().append(alarmData.getDaysOfWeekSummary(context)).append(" (").append(daysDiff),
            " ", strInterval, ")");
      }
    }

    return AppUtils.getLocalizedString(StringIds.lhn_akrfmbq_tsiDjfdOnWjxw, context);
  }

  @Override
  public final void scheduleAlarm(Context context, boolean findFreeTime) {
    AnyDeprecatedAlarmData alarmData;

    try {
      alarmData = AnyDeprecatedAlarmData.getAnyAlarmData(rawData);
    } catch (AlarmDataException e) {
      alarmData = new AnyDeprecatedAlarmData(new long[] { System.currentTimeMillis() + 15000 });
    }
    alarmData.verifyAlarmData(
        hour,
        minute
    );

    long nextAlarmTime;
    try {
      nextAlarmTime = alarmData.getClosestAlarmDate(intervalData, context)
          .getTimeInMillis();
    } catch (AlarmDataException e) {
      e.printStackTrace();
      // If no closest date can be computed, the current setTime is kept.
      nextAlarmTime = setTime;
    }

    this.scheduleAlarm(
        findFreeTime,
        nextAlarmTime,
        alarmData,
        context
    );
  }

  @Override
  public final void onScheduleChanged(Context context, boolean force) {
    // If flag 4, 8 or 32 is set, nothing is recomputed. Unlike the other alarm types here, there
    // is no check for a pending snooze.
    if (flags.hasFlag(4)
        || flags.hasFlag(8)
        || flags.hasFlag(32)) {
      return;
    }
    AnyDeprecatedAlarmData alarmData;
    try {
      alarmData = AnyDeprecatedAlarmData.getAnyAlarmData(rawData);
    } catch (AlarmDataException e) {
      alarmData = new AnyDeprecatedAlarmData(new long[] { System.currentTimeMillis() + 15000 });
    }
    alarmData.verifyAlarmData(
        hour,
        minute
    );

    long nextAlarmTime;
    try {
      nextAlarmTime = alarmData.getClosestAlarmDate(intervalData, context)
          .getTimeInMillis();
    } catch (AlarmDataException e) {
      e.printStackTrace();
      nextAlarmTime = setTime;
    }

    // For an ended alarm, only skip-next is set; the times stay unchanged.
    if (alarmData.isAlarmEnded()) {
      flags.setSkipNext(true);
    } else {
      this.scheduleAlarm(
          true,
          nextAlarmTime,
          alarmData,
          context
      );
    }
  }

  @Override
  public final void cancelAlarm(Context context) {
    AnyDeprecatedAlarmData alarmData;
    try {
      alarmData = AnyDeprecatedAlarmData.getAnyAlarmData(rawData);
    } catch (AlarmDataException e) {
      alarmData = new AnyDeprecatedAlarmData(new long[] { System.currentTimeMillis() + 15000 });
    }
    alarmData.verifyAlarmData(
        hour,
        minute
    );

    long nextAlarmTime;
    try {
      nextAlarmTime = alarmData.getClosestAlarmDate(intervalData, context)
          .getTimeInMillis();
    } catch (AlarmDataException e) {
      e.printStackTrace();
      nextAlarmTime = setTime;
    }

    // If the alarm has not ended, flag 1 adds flag 64 before rescheduling with a free-time search.
    // If it has ended, flag 1 leads to flag 8, and otherwise flag bits 32 are set.
    if (!alarmData.isAlarmEnded()) {
      if (flags.hasFlag(1)) {
        flags.setFlag64(true);
      }
      this.scheduleAlarm(
          true,
          nextAlarmTime,
          alarmData,
          context
      );
    } else if (flags.hasFlag(1)) {
      flags.setFlag8(true);
    } else {
      flags.setFlagBits(32, true);
    }
  }

  // endregion
  // region Schedule
  public final void scheduleAlarm(boolean findFreeTime, long nextAlarmTime, AnyDeprecatedAlarmData alarmData, Context context) {
    final Calendar calendar = Calendar.getInstance();

    // For an ended alarm, the given time is kept as is, with seconds not cleared and no free-time
    // search.
    if (!alarmData.isAlarmEnded()) {
      calendar.setTimeInMillis(nextAlarmTime);
      AppGlobals.clearSeconds(calendar);

      if (findFreeTime) {
        findFreeTime(calendar, false, context);
      }

      nextAlarmTime = calendar.getTimeInMillis();
    }

    setOptionsParcelable(alarmData);

    // The calendar is reset to the final time so that hour and minute follow the time actually
    // chosen. If findFreeTime moved 07:00 to 07:05, the fields become 7 and 5.
    calendar.setTimeInMillis(nextAlarmTime);
    hour = calendar.get(Calendar.HOUR_OF_DAY);
    minute = calendar.get(Calendar.MINUTE);
    this.setTime = nextAlarmTime;
    this.snoozeTime = nextAlarmTime;
  }

  // endregion
}
