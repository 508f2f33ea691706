/*
 * Keeps a quick alarm's chosen days as timestamps, together with the time-zone offset and data
 * version, in Serializable form. The array constructor adjusts the given days for the current
 * zone. verifyAlarms later moves every day to the alarm's hour and minute and keeps only future
 * days, in ascending order.
 */
package com.drabedex.alarmclock.alarmdata;

import com.android.billingclient.api.AlarmDataHelpers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import utils.AppUtils;

public final class QuickAlarmData implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final int VERSION = 1;

    public long[] checkedDays;

    /**
     * If time zone changes, times from this object should be updated to fit the time zone. That's
     * why this field is needed.
     */
    public int timezoneOffset;

    /**
     * Data version.
     * <li>1 - initial version
     */
    public int version;

    public QuickAlarmData() {
        checkedDays = new long[0];
        timezoneOffset = AppUtils.getCurrentTimeZoneOffset();
        version = VERSION;
    }

    public int getVersion() {
        return version;
    }

    public boolean hasCheckedDays() {
        return (checkedDays != null && checkedDays.length > 0);
    }

    @Override
    public String toString() {
        return "QuickAlarmData{" +
                "checkedDays=" + Arrays.toString(checkedDays) +
                ", version=" + version +
                ", timezoneOffset=" + timezoneOffset +
                '}';
    }

    /**
     * Times are set before filtering so that each day is judged by its new time. For example, a
     * 07:00 entry for today, with now 08:00 and alarm 09:00, becomes 09:00 today and is kept.
     * Entries at or before now are dropped.
     */
    public void verifyAlarms(int alarmHour, int alarmMinute) {
        if (hasCheckedDays()) {
            ArrayList<Long> days = new ArrayList<>();
            Calendar c = Calendar.getInstance();
            for (int i = 0; i < checkedDays.length; i++) {
                c.setTimeInMillis(checkedDays[i]);
                c.set(Calendar.HOUR_OF_DAY, alarmHour);
                c.set(Calendar.MINUTE, alarmMinute);
                checkedDays[i] = c.getTimeInMillis();
            }
            long rightNow = System.currentTimeMillis();
            for (int i = 0; i < checkedDays.length; i++) {
                long day = checkedDays[i];
                if (day > rightNow) {
                    days.add(day);
                }
            }
            Collections.sort(days);
            checkedDays = AlarmDataHelpers.toArray(days);
        }
    }

    /**
     * Rewrites the caller's array in place through AppUtils.adjustForTimeZone and keeps that same
     * array. Null is stored as null, which hasCheckedDays reports as no days.
     */
    public QuickAlarmData(long[] checkedDays) {
        this.checkedDays = checkedDays;
        timezoneOffset = AppUtils.getCurrentTimeZoneOffset();
        version = VERSION;

        if (checkedDays != null) {
            for (int i = 0; i < checkedDays.length; i++) {
                long day = checkedDays[i];
                checkedDays[i] = AppUtils.adjustForTimeZone(timezoneOffset, day);
            }
        }
    }
}
