/*
 * Second list widget provider that reuses ListWidget's behaviour; getClass() keeps its id lookup
 * separate.
 */
package com.drabedex.alarmclock.widget;

public class ListWidgetSmall extends ListWidget  {

}
