/*
 * Implements an alarm that fires every day. scheduleAlarm takes the next time from computeNextTime
 * and sets both setTime and snoozeTime to it. onScheduleChanged reschedules unless the call is
 * unforced and a snooze is still pending. cancelAlarm adds flag 64 when flag 1 is set, then makes
 * that unforced call.
 */
package com.drabedex.alarmclock.alarm;

import utils.AppUtils;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;

import androidx.fragment.app.FragmentActivity;

import app.logging.DebugLog;

import ads.consent.StringIds;

import app.time.AlarmAudio;

public class EverydayAlarm extends BaseAlarm
{
  public EverydayAlarm(FragmentActivity activity) {
    super(activity);
    alarmType = 0;
    // New alarms get a weekDays mask of 0x7f.
    weekDays = new AlarmAudio(0x7f, utils.AppUtils.isUsUnitsEnabled(activity));
  }

  public EverydayAlarm(Context context, Cursor cursor, boolean isSnoozed)
  {
    super(context, cursor, isSnoozed);
  }

  public EverydayAlarm(Parcel parcel)
  {
    super(parcel);
  }

  @Override
  public final String getTitle(Context context) {
    return AppUtils.getLocalizedString(StringIds.vlyd_qqtdwk_Ejtphklh,context)+getSunTimeLabel(context);
  }

  @Override
  public final void scheduleAlarm(Context context, boolean findFreeTime) {
    snoozeTime = setTime = computeNextTime(context,findFreeTime).getTimeInMillis();
  }

  @Override
  public final void onScheduleChanged(Context context, boolean force) {
    // An unforced call is skipped while snoozeTime differs from setTime and lies in the future, so
    // a pending snooze survives.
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
    if (flags.hasFlag(1)) {
      flags.setFlag64(true);
    }
    this.onScheduleChanged(context, false);
  }
}
