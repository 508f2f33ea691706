package com.drabedex.alarmclock.free.alarmdisabler;

import com.drabedex.alarmclock.alarmdisabler.BaseOneTwoThreeDisabler;

/**
 * Adds nothing; all behaviour is inherited from BaseOneTwoThreeDisabler.
 */
public class OneTwoThreeDisabler extends BaseOneTwoThreeDisabler
{
}
