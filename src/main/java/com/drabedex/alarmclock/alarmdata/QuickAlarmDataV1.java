/*
 * Serializable record of a quick alarm's days, hour, minute, offset and version fields; Gson
 * accepts either of two keys for checkedDays. The no-arg constructor starts with no days, the
 * current offset and version 1.
 */
package com.drabedex.alarmclock.alarmdata;

import java.io.Serializable;

import utils.AppUtils;

public final class QuickAlarmDataV1 implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final int VERSION = 1;

    // Older builds wrote the day list under the key "c".
    @com.google.gson.annotations.SerializedName(value = "checkedDays", alternate = {"c"})
    public long[] checkedDays;
    public int hourOfDay;
    public int minuteOfDay;
    public int versionA;
    public int timezoneOffset;
    public int version;

    public QuickAlarmDataV1() {
        checkedDays = new long[0];
        timezoneOffset = AppUtils.getCurrentTimeZoneOffset();
        version = VERSION;
    }
}
