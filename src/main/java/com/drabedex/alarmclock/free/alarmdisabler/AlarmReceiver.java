package com.drabedex.alarmclock.free.alarmdisabler;

import app.alarm3.BaseAlarmReceiver;

/**
 * Adds nothing; all behaviour is inherited from BaseAlarmReceiver.
 */
public class AlarmReceiver extends BaseAlarmReceiver
{
}
