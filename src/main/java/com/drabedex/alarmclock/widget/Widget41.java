package com.drabedex.alarmclock.widget;

/**
 * Another provider that shares Widget's behaviour; through getClass() its updates and lookups
 * cover only its own widget ids.
 */
public class Widget41 extends Widget {
}
