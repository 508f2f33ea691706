/*
 * Runs as a foreground IntentService that starts an alarm alert, first checking for a connected
 * wearable so AlarmStarter can be told. Each intent takes the alarm either from a parcel or by
 * loading it by id. In test mode, or when Google Play Services is unavailable, the alert starts at
 * once. Otherwise the service asks the Wearable API for connected nodes and races that answer
 * against a 5-second timeout posted on its handler. The timeoutTask.fired flag makes sure only the
 * first of the two starts the alert.
 */
package com.drabedex.alarmclock.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import app.alarm.disabler.AlarmStarter;
import app.alarm2.AlarmException;
import app.alarm2.AlarmFactory;
import app.alarmclock.notification.AlarmNotifier;
import app.logging.DebugLog;
import app.playservices.PlayServicesChecker;
import app.playservices.PlayServicesVersion;
import app.wearable.parcel.ListNodesCall;
import app.wearable.parcel.ResultValueExtractor;
import app.wearable.parcel.WearableApiClient;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.application.AlarmClockApplication;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.coroutines.CoroutineUtils;

import java.util.List;

public class AlarmAlertService extends IntentService
{
    /**
     * Fallback run by the handler when the node query has not answered within the delay. It marks
     * itself fired so the late callback skips its own startAlert.
     */
    private class AlarmTimeoutTask implements Runnable
    {
        /**
         * Reset to false before each post. It is read in onComplete to decide whether the timeout
         * already started the alert.
         */
        private volatile boolean fired = false;

        @Override
        public final void run()
        {
            fired = true;
            if(AlarmAlertService.this != null && DebugLog.isLoggingEnabled(AlarmAlertService.this))
            {
                DebugLog.logMessage("cx_cac_AAService: Connection to GoogleApi timed out. Start alarm alert.");
            }
            // This starts the alert with wearConnected as it is now, which is still false unless
            // the node callback set it first.
            startAlert();
        }
    }

    public static final int DEFAULT_VALUE = 0;
    /**
     * This is set only in onComplete when the node list is non-empty, and cleared at the start of
     * every onHandleIntent.
     */
    public        boolean    wearConnected = false;
    /**
     * This is set only from the INTENT_IsInTestMode extra, and only when the intent carries
     * extras.
     */
    public        boolean    isInTestMode  = false;

    public final AlarmTimeoutTask timeoutTask = new AlarmTimeoutTask();

    /**
     * Created in onCreate, so it is bound to the main looper. The timeout therefore runs on the
     * same thread as the Task completion listener, which needs no executor, and the fired check
     * and removeCallbacks do not interleave.
     */
    public Handler handler;
    public BaseAlarm alarm;

    public AlarmAlertService()
    {
        super (AlarmAlertService.class.getName());
        // With redelivery on, the system delivers the intent again if the process dies before
        // onHandleIntent returns.
        setIntentRedelivery(true);
    }

    public final void startAlert()
    {
        // This builds a new AlarmStarter for every call and passes the current wear and test
        // flags, so those flags must already be set when it runs.
        new AlarmStarter(alarm).startAlarm(wearConnected, isInTestMode, this);
    }

    @Override
    public final void onCreate()
    {
        if(DebugLog.isLoggingEnabled(this))
        {
            DebugLog.logMessage("cx_cac_AAService: Create");
        }

        super.onCreate();

        handler = new Handler();

        try
        {
            Notification notification = AlarmNotifier.buildStartingAlarmNotification(this);
            // The service goes into the foreground under notification id 2262. If building the
            // notification or starting the foreground fails, the error is reported and a test
            // notice is shown, and the service keeps going.
            startForeground(2262, notification);
        }
        catch (Exception e)
        {
            AlarmClockApplication.logPowerState(this);
            CoroutineUtils.reportError(e);
            AlarmNotifier.showTestAlarmNotice(this);
        }
    }

    @Override
    public final void onDestroy()
    {
        if(DebugLog.isLoggingEnabled(this))
        {
            DebugLog.logMessage("cx_cac_AAService: Destroy");
        }

        super.onDestroy();
    }

    @Override
    public final void onHandleIntent(Intent intent)
    {
        if(DebugLog.isLoggingEnabled(this))
        {
            DebugLog.logMessage("cx_cac_AAService: onHandleIntent");
        }

        // This is cleared for every intent so a wearable found for an earlier alarm does not carry
        // over.
        wearConnected = false;

        if(intent!=null && intent.getExtras()!=null)
        {
            isInTestMode = intent.getBooleanExtra("INTENT_IsInTestMode", false);

            // A parcelled alarm takes precedence, and the stored alarm is loaded by id only when
            // no parcel is present.
            if(intent.getExtras().containsKey("KEY_AlarmRawData"))
            {
                alarm = intent.getParcelableExtra("KEY_AlarmRawData");
            }
            else if(intent.getExtras().containsKey("com.drabedex.alarmclock.KEYWORD_AlarmId"))
            {
                try
                {
                    alarm = AlarmFactory.loadAlarm(intent.getExtras().getLong("com.drabedex.alarmclock.KEYWORD_AlarmId"), this, false);
                }
                catch (AlarmException e)
                {
                    Log.wtf("cx_cac", e.getMessage());
                    e.printStackTrace();
                    // If the alarm cannot be loaded, the method returns without starting any alert
                    // or posting the timeout.
                    return;
                }
            }
            else
            {
                Log.wtf("cx_cac", "Missing intent data in AlarmAlertService");
            }
        }
        else
        {
            Log.wtf("cx_cac", "Missing intent data in AlarmAlertService");
        }

        // Test mode skips the wearable check entirely.
        if(!isInTestMode)
        {
            int googlePlayServicesAvailable = PlayServicesChecker.INSTANCE.checkAvailability(PlayServicesVersion.VERSION_CODE, this);
            if(googlePlayServicesAvailable==ConnectionResult.SUCCESS)
            {
                if(DebugLog.isLoggingEnabled(this))
                {
                    DebugLog.logMessage("cx_cac_AAService: GPServ av");
                }
            }
            else
            {
                if(DebugLog.isLoggingEnabled(this))
                {
                    DebugLog.logMessage("cx_cac_AAService: GPServ Nav");
                }
            }

            if(googlePlayServicesAvailable==ConnectionResult.SUCCESS) // if Google Play Services available
            {
                if(DebugLog.isLoggingEnabled(this))
                {
                    DebugLog.logMessage("cx_cac_AAService: Connect to GAC");
                }

                // The flag is cleared before posting so a fired flag from an earlier intent cannot
                // suppress this alert.
                timeoutTask.fired = false;
                // If the node list has not arrived after 5000 ms, timeoutTask starts the alert
                // without wearable information.
                handler.postDelayed(timeoutTask, 5000);
                final GoogleApiClient apiClient = new WearableApiClient(this, GoogleApi.Settings.DEFAULT_SETTINGS)
                        .asGoogleApiClient();
                // Ask for the connected wearable nodes; the alert starts once the answer arrives or the timeout fires
                Task<List<Object>> resultTask = PendingResultUtil.toTask(
                        apiClient.enqueue(
                                new ListNodesCall(apiClient)
                        ),
                        ResultValueExtractor.INSTANCE
                );
                // The listener runs on both success and failure. In every case it cancels the
                // pending timeout and starts the alert unless the timeout already has. For
                // example, if nodes arrive at 6 s, the alert already started at 5 s with
                // wearConnected false, and this call only updates the flag.
                resultTask.addOnCompleteListener(new OnCompleteListener<List<Object>>()
                {
                    @Override
                    public final void onComplete(Task<List<Object>> task)
                    {
                        if(task.isSuccessful())
                        {
                            // Any non-empty node list counts as a connected wearable; a null or
                            // empty list leaves wearConnected false.
                            if(task.getResult()!=null && task.getResult().size()>0)
                            {
                                if(DebugLog.isLoggingEnabled(AlarmAlertService.this))
                                {
                                    DebugLog.logMessage("cx_cac_AAService: Wear con");
                                }
                                wearConnected = true;
                            }
                            else
                            {
                                if(DebugLog.isLoggingEnabled(AlarmAlertService.this))
                                {
                                    DebugLog.logMessage("cx_cac_AAService: Wear NOT con");
                                }
                            }

                            if(handler!=null)
                                handler.removeCallbacks(timeoutTask);
                            if(!timeoutTask.fired)
                                startAlert();
                        }
                        else
                        {
                            // A failed query still starts the alert, with wearConnected left
                            // false.
                            if(handler!=null)
                                handler.removeCallbacks(timeoutTask);
                            if(!timeoutTask.fired)
                                startAlert();
                        }
                    }
                });
            }
            else // if Google Play Services not available
            {
                if(DebugLog.isLoggingEnabled(this))
                {
                    DebugLog.logMessage("cx_cac_AAService: Start alarm alert dialog directly");
                }
                startAlert();
            }
        }
        else
        {
            if(DebugLog.isLoggingEnabled(this))
            {
                DebugLog.logMessage("cx_cac_AAService: Start alarm alert dialog directly");
            }
            startAlert();
        }
    }

    @Override
    public final void onLowMemory()
    {
        if(DebugLog.isLoggingEnabled(this))
        {
            DebugLog.logMessage("cx_cac_AAService: LOW memory !!!");
        }

        super.onLowMemory();
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent)
    {
        if(DebugLog.isLoggingEnabled(this))
        {
            DebugLog.logMessage("cx_cac_AAService: Task removed. Start alarm.");
        }
        // When the task is removed, the pending timeout is cancelled and the alert starts right
        // away, without waiting for the node query.
        if(handler!=null)
            handler.removeCallbacks(timeoutTask);
        startAlert();
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public final void onTrimMemory(int level)
    {
        if(DebugLog.isLoggingEnabled(this))
        {
            DebugLog.logMessage("cx_cac_AAService: Trim memory !!!");
        }
        super.onTrimMemory(level);
    }
}
