package com.drabedex.alarmclock.free;

import screens.BaseAlarmSelectionActivity;

/**
 * Tablet alarm list. All behaviour comes from BaseAlarmSelectionActivity.
 */
public class TabletAlarmListActivity extends BaseAlarmSelectionActivity
{
}
