package com.drabedex.alarmclock.alarmdisabler;

import app.alarm3.BaseAlarmReceiver;

/**
 * The app's alarm action receiver (snooze, dismiss, skip next, clear missed). processingUntil is
 * the end of the ring window of the alarm being started, or 0 when none is; callers change it
 * under this class's lock.
 */
public class AlarmReceiver extends BaseAlarmReceiver {
    public static long processingUntil = 0L;

    /** True while an alarm's ring window is still open. */
    public static synchronized boolean isProcessing() {
        return processingUntil > System.currentTimeMillis();
    }

    public static boolean isAlarmRunning() {
        return isProcessing();
    }
}
