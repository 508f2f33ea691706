/*
 * Adapter service for the dark list layout: every request, whatever its intent, gets a new compact
 * alarm factory bound to this service.
 */
package com.drabedex.alarmclock.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import widget.CompactAlarmWidgetViewsFactory;

public class ListWidgetDarkRemoteViewsService extends RemoteViewsService {

    @Override
    public final RemoteViewsFactory onGetViewFactory(Intent intent) {
        return(new CompactAlarmWidgetViewsFactory(this));
    }
}
