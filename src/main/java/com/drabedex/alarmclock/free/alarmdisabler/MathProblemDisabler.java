package com.drabedex.alarmclock.free.alarmdisabler;

import com.drabedex.alarmclock.alarmdisabler.BaseMathProblemDisabler;

/**
 * Math problem disabler.
 */
public class MathProblemDisabler extends BaseMathProblemDisabler
{
}
