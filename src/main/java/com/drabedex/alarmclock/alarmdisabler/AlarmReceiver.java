package com.drabedex.alarmclock.alarmdisabler;

/**
 * Ringing state shared by the alarm services: the wall-clock end of the current ring window, or 0
 * when no alarm is being processed. Access it under the AlarmReceiver class lock.
 */
public final class AlarmReceiver {
    public static long processingAlarmTime;

    private AlarmReceiver() {
    }

    /** True while an alarm's ring window is open. */
    public static synchronized boolean isProcessing() {
        return System.currentTimeMillis() < processingAlarmTime;
    }

    public static boolean isAlarmRunning() {
        return isProcessing();
    }
}
