/*
 * Widget configuration screen that returns the fixed widget type 1.
 */
package com.drabedex.alarmclock.free;

import app.alarm.ui.WidgetConfigActivity;

public class m21l extends WidgetConfigActivity
{
    @Override
    public final int getWidgetType()
    {
        return 1;
    }
}
