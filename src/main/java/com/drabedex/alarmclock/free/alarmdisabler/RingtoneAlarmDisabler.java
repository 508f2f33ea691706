package com.drabedex.alarmclock.free.alarmdisabler;

/**
 * Ringtone disabler.
 */
public class RingtoneAlarmDisabler extends com.drabedex.alarmclock.alarmdisabler.RingtoneAlarmDisabler
{
}
