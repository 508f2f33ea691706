package com.drabedex.alarmclock.alarmdata;

import java.io.Serializable;

import utils.AppUtils;

/**
 * Same shape as QuickAlarmDataV1 but with minuteOfDay instead of hourOfDay. Both write version 1,
 * so the version field does not tell them apart.
 */
public final class QuickAlarmDataV2 implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final int VERSION = 1;

    // Older builds wrote the day list under the key "b".
    @com.google.gson.annotations.SerializedName(value = "checkedDays", alternate = {"b"})
    public long[] checkedDays;

    public int versionA;

    public int versionB;

    public int timezoneOffset;

    /**
     * Data version.
     * <li>1 - initial version
     */
    public int version;

    public int minuteOfDay;

    public QuickAlarmDataV2() {
        checkedDays = new long[0];
        timezoneOffset = AppUtils.getCurrentTimeZoneOffset();
        version = VERSION;
    }
}
