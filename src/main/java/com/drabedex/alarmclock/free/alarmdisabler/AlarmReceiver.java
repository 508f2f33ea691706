package com.drabedex.alarmclock.free.alarmdisabler;

import com.drabedex.alarmclock.alarmdisabler.BaseAlarmReceiver;

/**
 * Adds nothing; all behaviour is inherited from BaseAlarmReceiver.
 */
public class AlarmReceiver extends BaseAlarmReceiver
{
}
