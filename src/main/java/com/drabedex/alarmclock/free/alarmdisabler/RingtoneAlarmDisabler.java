package com.drabedex.alarmclock.free.alarmdisabler;

import com.drabedex.alarmclock.alarmdisabler.BaseRingtoneAlarmDisabler;

/**
 * Ringtone disabler.
 */
public class RingtoneAlarmDisabler extends BaseRingtoneAlarmDisabler
{
}
