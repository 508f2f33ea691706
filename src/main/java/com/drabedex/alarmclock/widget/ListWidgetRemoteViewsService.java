/*
 * Adapter service for the light list layout: each request ignores its intent and gets a new alarm
 * factory bound here.
 */
package com.drabedex.alarmclock.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import widget.AlarmWidgetViewsFactory;

public class ListWidgetRemoteViewsService extends RemoteViewsService {
    @Override
    public final RemoteViewsFactory onGetViewFactory(Intent intent) {
        return(new AlarmWidgetViewsFactory(this));
    }
}
