package com.drabedex.alarmclock.free.alarmdisabler;

/**
 * Adds nothing; all behaviour is inherited from the shared AlarmReceiver.
 */
public class AlarmReceiver extends com.drabedex.alarmclock.alarmdisabler.AlarmReceiver
{
}
