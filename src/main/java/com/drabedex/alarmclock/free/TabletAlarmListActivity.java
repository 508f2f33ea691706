package com.drabedex.alarmclock.free;

import app.alarm.ui.AlarmSelectionActivity;

/**
 * Tablet alarm list. All behaviour comes from AlarmSelectionActivity.
 */
public class TabletAlarmListActivity extends AlarmSelectionActivity
{
}
