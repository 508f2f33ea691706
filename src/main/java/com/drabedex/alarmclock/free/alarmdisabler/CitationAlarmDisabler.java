package com.drabedex.alarmclock.free.alarmdisabler;

import com.drabedex.alarmclock.alarmdisabler.BaseCitationAlarmDisabler;

/**
 * Citation disabler.
 */
public class CitationAlarmDisabler extends BaseCitationAlarmDisabler
{
}
