/*
 * Widget configuration screen that returns the fixed widget type 4.
 */
package com.drabedex.alarmclock.free;

import app.alarm.ui.WidgetConfigActivity;

public class m41n extends WidgetConfigActivity
{
    @Override
    public final int getWidgetType()
    {
        return 4;
    }
}
