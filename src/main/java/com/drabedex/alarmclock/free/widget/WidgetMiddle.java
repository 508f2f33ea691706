/*
 * Adds nothing to Widget; all hooks come from the parent class.
 */
package com.drabedex.alarmclock.free.widget;

public class WidgetMiddle extends Widget {
}
