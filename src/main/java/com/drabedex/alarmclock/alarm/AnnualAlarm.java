/*
 * Implements an alarm that repeats once a year. Its options are read from rawData as
 * AnnualAlarmData; if parsing fails, they are rebuilt from the alarm's hour and minute and stored
 * through setOptionsParcelable. setRawData marks in weekDays the weekday derived from the initial
 * alarm date. scheduleAlarm sets both setTime and snoozeTime to the closest annual date, which
 * findFreeTime may optionally shift. onScheduleChanged and cancelAlarm both end in scheduleAlarm,
 * except when a snooze is still pending in the future.
 */
package com.drabedex.alarmclock.alarm;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;

import app.logging.DebugLog;
import utils.AppUtils;

import com.drabedex.alarmclock.alarmdata.AlarmDataException;
import com.drabedex.alarmclock.alarmdata.AnnualAlarmData;

import ads.consent.StringIds;

import java.util.Calendar;

import app.time.AlarmAudio;

@Deprecated
public class AnnualAlarm extends BaseAlarm
{
  public AnnualAlarm(Context context)
  {
    super(context);
  }

  public AnnualAlarm(Context context, Cursor c, boolean needsUpdate)
  {
    super(context, c, needsUpdate);
  }

  public AnnualAlarm(Parcel parcel)
  {
    super(parcel);
  }

  @Override
  public final void setRawData(byte[] rawData)
  {
    // The base handling runs first, and the annual data is then parsed from the same bytes.
    super.setRawData(rawData);

    AnnualAlarmData annualAlarmData;
    try
    {
      annualAlarmData = AnnualAlarmData.getAnnualAlarmData(rawData);
    } catch(AlarmDataException ex)
    {
      // When parsing fails, data built from the current hour and minute replaces it and is stored
      // as the alarm's options.
      annualAlarmData = new AnnualAlarmData(hour, minute);
      setOptionsParcelable(annualAlarmData);
    }

    final Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(annualAlarmData.getInitialAlarmDate());
    // The day that AlarmAudio.fromCalendar derives from the initial alarm date is switched on in
    // weekDays.
    weekDays.setDays(AlarmAudio.fromCalendar(false, calendar), true);
  }

  @Override
  public final String getTitle(Context context)
  {
    String extra="";
    try
    {
      AnnualAlarmData alarmData=AnnualAlarmData.getAnnualAlarmData(rawData);
      // The years count is appended only when it is positive, so a count of 3 gives " (3)". A zero
      // count or unreadable data leaves the title bare.
      if(alarmData.getYearsCount()>0)
        extra=" ("+alarmData.getYearsCount()+")";

    } catch(AlarmDataException ex)
    {
      // the title is shown without the years count
    }

    return AppUtils.getLocalizedString(StringIds.vlyd_qqtdwk_Bwgrqklh,context)+extra;
  }

  @Override
  public final void scheduleAlarm(Context context, boolean findFreeTime)
  {
    AnnualAlarmData annualAlarmData;

    try
    {
      annualAlarmData = AnnualAlarmData.getAnnualAlarmData(rawData);

    } catch(AlarmDataException ex)
    {
      annualAlarmData = new AnnualAlarmData(hour, minute);
      setOptionsParcelable(annualAlarmData);
    }

    // The stored hour and minute override the time held in the data before the closest date is
    // computed, so an edited time takes effect.
    annualAlarmData.setTime(hour, minute);

    final Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(annualAlarmData.getClosestAlarmDate());

    if (findFreeTime) {
      findFreeTime(calendar, false, context);
    }
    // Both fields get the same value, so after scheduling no snooze is pending.
    snoozeTime = setTime = calendar.getTimeInMillis();
  }

  @Override
  public final void onScheduleChanged(Context context, boolean force)
  {
    // An unforced call is skipped while a snooze is pending, meaning snoozeTime differs from
    // setTime and still lies in the future. Rescheduling at that point would overwrite the snooze.
    if (!force && setTime != snoozeTime && snoozeTime > System.currentTimeMillis())    {
      if (DebugLog.isLoggingEnabled(context)) {
        DebugLog.logMessage(getTypeName() + " - skip time update");
      }
      return;
    }

    scheduleAlarm(context, true);
  }

  @Override
  public final void cancelAlarm(Context context) {
    // When flag 1 is set, flag 64 is added before rescheduling. The unforced call below still
    // keeps a pending future snooze.
    if (flags.hasFlag(1)) {
      flags.setFlag64(true);
    }
    this.onScheduleChanged(context, false);
  }
}
