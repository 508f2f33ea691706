package com.drabedex.alarmclock.free.alarmdisabler;

/**
 * Citation disabler.
 */
public class CitationAlarmDisabler extends com.drabedex.alarmclock.alarmdisabler.CitationAlarmDisabler
{
}
