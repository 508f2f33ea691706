/*
 * Older parcelled form of the quick-alarm day list that also carries an end date.
 * getQuickAlarmData and the Parcel constructor read the stored version and decide from it whether
 * the offset and the day list are present. writeToParcel writes end date, version, current offset,
 * count and days in that order. verifyAlarms realigns and prunes the days and keeps alarmEndDate
 * on the last remaining one.
 */
package com.drabedex.alarmclock.alarmdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.billingclient.api.AlarmDataHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import utils.AppUtils;

@Deprecated
public class QuickAlarmDataDeprecated implements Parcelable {
    /**
     * If time zone changes, times from this object should be updated to fit the time zone. That's
     * why this field is needed.
     */
    public int mTimezoneOffset;

    /**
     * Data version.
     */
    private int mVersion;

    public long[] checkedDays;

    @Deprecated
    public long alarmEndDate;

    /**
     * Builds version 2 data, which has only an end date, so checkedDays stays null.
     */
    @Deprecated
    public QuickAlarmDataDeprecated(long endDate) {
        this.alarmEndDate = endDate;
        mTimezoneOffset   = AppUtils.getCurrentTimeZoneOffset();
        mVersion          = 2;
    }
    private static final int VERSION = 3;

    /**
     * checkedDays must not be null. The end date is taken from the last element; an empty array
     * leaves it at 0.
     */
    public QuickAlarmDataDeprecated(long[] checkedDays) {
        this.checkedDays = checkedDays;
        mTimezoneOffset  = AppUtils.getCurrentTimeZoneOffset();
        if(checkedDays.length > 0)
            this.alarmEndDate = checkedDays[checkedDays.length-1];
        mVersion         = VERSION;
    }

    public static QuickAlarmDataDeprecated getQuickAlarmData(byte[] data) {
        // Empty input gives an object with no days at version 3.
        if(data == null || data.length == 0) return new QuickAlarmDataDeprecated(new long[0]);

        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            return CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public int getVersion() {
        return mVersion;
    }

    public boolean hasCheckedDays() {
        return (checkedDays != null && checkedDays.length > 0);
    }

    public void verifyAlarms(int alarmHour, int alarmMinute) {
        // Only version 3 and later carry a day list, so objects with an older version are left as
        // they are.
        if(getVersion() >= 3){
            if(checkedDays != null && checkedDays.length > 0){
                ArrayList<Long> days = new ArrayList<Long>();

                Calendar c = Calendar.getInstance();

                for(int i = 0; i < checkedDays.length; i++) {
                    c.setTimeInMillis(checkedDays[i]);
                    c.set(Calendar.HOUR_OF_DAY, alarmHour);
                    c.set(Calendar.MINUTE, alarmMinute);
                    checkedDays[i] = c.getTimeInMillis();
                }

                long rightNow = System.currentTimeMillis();

                for(int i = 0; i < checkedDays.length; i++) {
                    long day = checkedDays[i];
                    if(day > rightNow){
                        days.add(day);
                    }
                }

                Collections.sort(days);
                checkedDays = AlarmDataHelpers.toArray(days);
                // If no future day remains, the end date keeps its previous value.
                if(checkedDays.length > 0) {
                    alarmEndDate = checkedDays[checkedDays.length - 1];
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout read back by the Parcel constructor: end date, version, time-zone offset at write
        // time, day count, then the day array.
        dest.writeLong(alarmEndDate);
        // First let's write the data version.
        dest.writeInt(mVersion);
        dest.writeInt(AppUtils.getCurrentTimeZoneOffset());

        dest.writeInt(checkedDays == null || checkedDays.length == 0 ? 0 : checkedDays.length);
        dest.writeLongArray(checkedDays);
    }

    public QuickAlarmDataDeprecated(Parcel in) {
        alarmEndDate = in.readLong();
        mVersion     = in.readInt();

        // The stored time zone is read only for version 3, otherwise the current one is used.
        if(mVersion == 3) {
            mTimezoneOffset = in.readInt();
        } else {
            mTimezoneOffset = AppUtils.getCurrentTimeZoneOffset();
        }

        // The end date is shifted using the stored offset for version 3 and the current offset
        // otherwise.
        alarmEndDate = AppUtils.adjustForTimeZone(mTimezoneOffset, alarmEndDate);

        // The count sizes the array, and readLongArray is skipped when the list is empty; before
        // version 3 the list stays null.
        if(mVersion >= 3){
            int daysSize = in.readInt();
            checkedDays = new long[daysSize];
            if(daysSize > 0)
                in.readLongArray(checkedDays);
        }
    }

    public static final Creator<QuickAlarmDataDeprecated> CREATOR = new Creator<QuickAlarmDataDeprecated>() {
        @Override
        public QuickAlarmDataDeprecated createFromParcel(Parcel source) {
            return new QuickAlarmDataDeprecated(source);
        }

        @Override
        public QuickAlarmDataDeprecated[] newArray(int size) {
            return new QuickAlarmDataDeprecated[size];
        }
    };
}
