package com.drabedex.alarmclock.free.alarmdisabler;

/**
 * Math problem disabler.
 */
public class MathProblemDisabler extends com.drabedex.alarmclock.alarmdisabler.MathProblemDisabler
{
}
