package com.drabedex.alarmclock.free.alarmdisabler;

/**
 * Adds nothing; all behaviour is inherited from the shared OneTwoThreeDisabler.
 */
public class OneTwoThreeDisabler extends com.drabedex.alarmclock.alarmdisabler.OneTwoThreeDisabler
{
}
