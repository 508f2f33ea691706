/*
 * Widget configuration screen that returns the fixed widget type 0.
 */
package com.drabedex.alarmclock.free;

import app.alarm.ui.WidgetConfigActivity;

public class m22l extends WidgetConfigActivity
{
    @Override
    public final int getWidgetType()
    {
        return 0;
    }
}
