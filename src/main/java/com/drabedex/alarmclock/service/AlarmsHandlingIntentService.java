/*
 * Passes each intent with a non-empty action to AlarmActionHandler. An intent without an action
 * only has its wake lock released through WakefulReceiver, and a null intent is reported as an
 * exception.
 */
package com.drabedex.alarmclock.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import app.alarm3.AlarmActionHandler;
import reporting.ErrorReporter;
import wakeful.WakefulReceiver;

public class AlarmsHandlingIntentService extends IntentService
{
    public AlarmsHandlingIntentService()
    {
        super("cac");
    }

    @Override
    public final void onHandleIntent(Intent intent)
    {
        // A null action and an empty action both count as missing, because TextUtils.isEmpty is
        // true for both.
        if(intent!=null && !TextUtils.isEmpty(intent.getAction()))
        {
            new AlarmActionHandler(true).handleAction(intent.getAction(), intent, getApplicationContext());
        }
        else
        {
            if(intent!=null)
            {
                // There is no action to run, but the wake lock still has to be released.
                WakefulReceiver.completeWakefulIntent(intent);
            }
            else
            {
                // With no intent there is nothing to release the wake lock for, so an exception is
                // recorded instead.
                ErrorReporter.getInstance().recordException(new NullPointerException("Empty intent - can't completeWakefulIntent"));
            }
        }
    }

}
