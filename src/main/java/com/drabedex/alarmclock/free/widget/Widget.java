/*
 * Supplies the three hooks AbstractWidget needs: the widget instance itself, a new
 * DefaultWidgetSettings on each createSettings call, and WidgetProvider's fully qualified class
 * name.
 */
package com.drabedex.alarmclock.free.widget;

import com.drabedex.alarmclock.appwidget.AbstractWidget;
import com.drabedex.alarmclock.core.widget.settings.DefaultWidgetSettings;
import com.drabedex.alarmclock.free.WidgetProvider;
import com.drabedex.alarmclock.settings.WidgetSettings;

public class Widget extends AbstractWidget {
    @Override
    protected AbstractWidget getWidget() {
        return this;
    }

    @Override
    protected WidgetSettings createSettings() {
        return new DefaultWidgetSettings();
    }

    @Override
    protected String getProviderClassName() {
        return WidgetProvider.class.getName();
    }
}
