/*
 * Widget configuration screen that returns the fixed widget type 3.
 */
package com.drabedex.alarmclock.free;

import app.alarm.ui.WidgetConfigActivity;

public class m21n extends WidgetConfigActivity
{
    @Override
    public final int getWidgetType()
    {
        return 3;
    }
}
