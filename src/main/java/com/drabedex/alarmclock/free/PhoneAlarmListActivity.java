/*
 * Declares nothing and inherits everything from AlarmSelectionActivity; configure registers it as
 * the notification activity.
 */
package com.drabedex.alarmclock.free;

import app.alarm.ui.AlarmSelectionActivity;

public class PhoneAlarmListActivity extends AlarmSelectionActivity
{
}
