/*
 * Implements a cyclic alarm whose rule is packed into intervalData and decoded by CyclicRepeat
 * into annual, monthly, weekly, day-of-week-in-month or other intervals. Day-of-week-in-month
 * times come from WeekdayAlarmTime, built from hour, minute and the skipped timestamps, without
 * any CyclicAlarmData. All other types take the closest date from CyclicAlarmData. Both paths go
 * through the four-argument scheduleAlarm, which applies the location offset, clears seconds,
 * optionally searches for free time, stores the options when data is present, and sets setTime and
 * snoozeTime.
 */
package com.drabedex.alarmclock.alarm;

import app.logging.DebugLog;
import utils.AppUtils;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;

import app.preference.WeekdayHourPreference;

import com.drabedex.alarmclock.alarmdata.CyclicAlarmData;
import com.drabedex.alarmclock.alarmdata.cyclic.CyclicRepeat;
import com.drabedex.alarmclock.alarmdata.cyclic.WeekdayAlarmTime;
import com.google.android.play.core.appupdate.AppGlobals;

import ads.consent.StringIds;

import java.util.Calendar;

import app.time.AlarmAudio;

public class CyclicAlarm extends BaseAlarm
{
  public CyclicAlarm(Context context) {
    super(context);
    // New alarms get type 7, a weekDays mask of 0xff and intervalData 1002.
    alarmType = 7;
    weekDays = new AlarmAudio(0xff, utils.AppUtils.isUsUnitsEnabled(context));
    intervalData = 1002;
  }

  public CyclicAlarm(Context context, Cursor c, boolean needsUpdate)
  {
    super(context, c, needsUpdate);
  }

  public CyclicAlarm(Parcel parcel)
  {
    super(parcel);
  }

  @Override
  public final String getTitle(Context context)
  {
    CyclicAlarmData alarmData = CyclicAlarmData.getAlarmData(rawData);
    CyclicRepeat repeat = new CyclicRepeat(intervalData);
    String prefix, suffix="";
    if(repeat.getIntervalType() == CyclicRepeat.IntervalType.ANNUAL)
    {

      // The years count is shown in parentheses only when it is positive.
      if(alarmData.getAnnualYearsCount()>0)
        suffix=" ("+alarmData.getAnnualYearsCount()+")";
      return AppUtils.getLocalizedString(StringIds.vlyd_qqtdwk_Cmrjrj, context)+" - "+AppUtils.getLocalizedString(StringIds.vlyd_qqtdwk_Bwgrqklh,
              context).toLowerCase()+suffix;
    }
    else
    {
      String intervalTypeText;

      if(repeat.getIntervalType()== CyclicRepeat.IntervalType.MONTHLY) {
        intervalTypeText=context.getString(StringIds.cx_utils_calendar_short_months);

        // A range of 1 uses the singular unit, so 2 gives "2 months-unit" and 1 gives "1
        // month-unit".
        if(repeat.getIntervalRange()==1)
          intervalTypeText=context.getString(StringIds.cx_utils_calendar_short_month);

      }
      else if(repeat.getIntervalType()== CyclicRepeat.IntervalType.WEEKLY) {
        intervalTypeText = context.getString(StringIds.cx_utils_calendar_short_weeks);

        if (repeat.getIntervalRange()==1)
          intervalTypeText=context.getString(StringIds.cx_utils_calendar_short_week);
      }
      else
        intervalTypeText=context.getString(StringIds.cx_utils_calendar_short_days);

      // Only the weekly title includes the summary of selected days before the range.
      if(repeat.getIntervalType()== CyclicRepeat.IntervalType.WEEKLY)
      {
        return AppUtils.getLocalizedString(StringIds.vlyd_qqtdwk_Cmrjrj, context)+" - "
                +alarmData.getSelectedDaysSummary(repeat.getIntervalType(), context)
                +" ("+repeat.getIntervalRange() + " " + intervalTypeText+")"+getSunTimeLabel(context);
      }
      else if(repeat.getIntervalType()== CyclicRepeat.IntervalType.DAY_OF_WEEK_IN_MONTH) {
        // The day-of-week-in-month title shows the week and weekday through formatSummary instead
        // of a range and unit.
        return AppUtils.getLocalizedString(StringIds.vlyd_qqtdwk_Cmrjrj, context)
                +" ("+WeekdayHourPreference.formatSummary(context, repeat.getWeekInMonth().toInt(), repeat.getDayOfWeekInMonth())+")"+getSunTimeLabel(context);
      }
      else
        return AppUtils.getLocalizedString(StringIds.vlyd_qqtdwk_Cmrjrj, context)+" ("+
                repeat.getIntervalRange()+" "+intervalTypeText+")"+getSunTimeLabel(context);
    }
  }

  @Override
  public final void scheduleAlarm(Context context, boolean findFreeTime) {
    long timeInMillis;
    final CyclicRepeat light = new CyclicRepeat(intervalData);

    if (light.getIntervalType() == CyclicRepeat.IntervalType.DAY_OF_WEEK_IN_MONTH) {
      final WeekdayAlarmTime.Builder builder = new WeekdayAlarmTime.Builder(hour, minute);
      builder.weekInMonth = light.getWeekInMonth();
      builder.dayOfWeek = light.getDayOfWeekInMonth();
      // Timestamps are passed as days to skip when computing the weekday time.
      builder.skippedDays = getTimestamps();

      timeInMillis = new WeekdayAlarmTime(builder).getTimeToAlarm();

      // Null data makes the overload skip verifying and storing options.
      scheduleAlarm(findFreeTime, timeInMillis, null, context);
    } else {
      final CyclicAlarmData alarmData = CyclicAlarmData.getAlarmData(rawData);
      alarmData.verifyAlarmData(hour, minute);

      timeInMillis = alarmData.getClosestAlarmDate(intervalData, getTimestamps());

      // A result of zero means no date was found, so nothing is scheduled and both times stay
      // unchanged.
      if (timeInMillis != 0L) {
        scheduleAlarm(findFreeTime, timeInMillis, alarmData, context);
      }
    }
  }

  @Override
  public final void onScheduleChanged(Context context, boolean force) {
    // Flags 4, 8 and 32 each stop rescheduling, checked before the pending-snooze guard.
    if (flags.hasFlag(4)
      || flags.hasFlag(8)
      || flags.hasFlag(32)) {
      return;
    }

    if (!force && setTime != snoozeTime && snoozeTime > System.currentTimeMillis()) {
      if (DebugLog.isLoggingEnabled(context)) {
        DebugLog.logMessage(getTypeName() + " - skip time update");
      }
      return;
    }
    this.scheduleAlarm(context, true);
  }

  @Override
  public final void cancelAlarm(Context context) {
    if (flags.hasFlag(1)) {
      flags.setFlag64(true);
    }
    // Cancelling reschedules directly with a free-time search, bypassing the pending-snooze guard
    // in onScheduleChanged.
    this.scheduleAlarm(context, true);
  }

  // region Schedule
  public final void scheduleAlarm(boolean findFreeTime, long timeInMillis, CyclicAlarmData alarmData, Context context) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeInMillis);
    applyLocationOffset(calendar);
    AppGlobals.clearSeconds(calendar);

    if (findFreeTime) {
      findFreeTime(calendar, false, context);
    }

    if (alarmData != null) {
      // The data is verified again against the current hour and minute before being stored.
      alarmData.verifyAlarmData(hour, minute);
      setOptionsParcelable(alarmData);
    }
    snoozeTime = setTime = calendar.getTimeInMillis();
  }

  // endregion
}
