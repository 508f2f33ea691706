/*
 * Widget configuration screen that returns the fixed widget type 2.
 */
package com.drabedex.alarmclock.free;

import app.alarm.ui.WidgetConfigActivity;

public class m11n extends WidgetConfigActivity
{
    @Override
    public final int getWidgetType()
    {
        return 2;
    }
}
