/*
 * Vibrates in a repeating pattern from the moment the service is started until it is destroyed,
 * keeping a single Vibrator reference that onDestroy cancels and clears.
 */
package com.drabedex.alarmclock.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Vibrator;

import app.logging.DebugLog;

public class VibrateService extends Service
{
    /**
     * The first value is the delay before the motor turns on and the second is how long it runs,
     * so each cycle is 500 ms off followed by 500 ms on.
     */
    static final public long[] VIBRATION_PATTERN = new long[]{500, 500};
	
	public Vibrator vibrator;


	@Override
    public final void onCreate()
	{
	    super.onCreate();
        if(DebugLog.isLoggingEnabled(this)) DebugLog.logMessage("VibrateService - service created."); 
    }

	@Override
    public final void onDestroy()
    {
		super.onDestroy();
		if(DebugLog.isLoggingEnabled(this)) DebugLog.logMessage("VibrateService - service stopped.");
        
		// The vibrator is null if the service was never started, so stopping then has nothing to
		// cancel.
		if (vibrator != null)
    	{
    		vibrator.cancel();
    		vibrator = null;
    	}
    }

    /**
     * Service.onStartCommand normally calls onStart, but the override below does not call super,
     * so this method runs only if it is called directly.
     */
    @Override
    public final void onStart(Intent intent, int startId) 
    {
    	super.onStart(intent, startId);
    	if(DebugLog.isLoggingEnabled(this)) DebugLog.logMessage("VibrateService started.");
    	vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// Repeat index 0 loops the whole pattern until cancel is called in onDestroy.
		vibrator.vibrate(VIBRATION_PATTERN, 0);
    }
	
	@Override
	public final IBinder onBind(Intent arg0)
	{
		// Cannot bind to service
		return null;
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) 
	{
		if(DebugLog.isLoggingEnabled(this)) DebugLog.logMessage("VibrateService started.");
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(VIBRATION_PATTERN, 0);
		// With START_STICKY the system recreates the service after a kill and calls this again,
		// possibly with a null intent. The intent is not read here, so vibration simply restarts.
		return START_STICKY;
	}
}
