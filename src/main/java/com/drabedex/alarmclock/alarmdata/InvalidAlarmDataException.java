package com.drabedex.alarmclock.alarmdata;

/** Thrown when an alarm's stored data bytes are missing or cannot be read. */
public class InvalidAlarmDataException extends Exception {
    public InvalidAlarmDataException(String message) {
        super(message);
    }
}
