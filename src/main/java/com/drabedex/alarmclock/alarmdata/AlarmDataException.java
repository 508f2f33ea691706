/*
 * Checked exception that carries only a message; CyclicDeprecatedAlarmData throws it for empty
 * input.
 */
package com.drabedex.alarmclock.alarmdata;

public final class AlarmDataException extends Exception {
    public AlarmDataException(String message) {
        super(message);
    }
}
