/*
 * Rebuilds BirthdayAlarmData from a parcel through its Parcel constructor, and makes typed arrays
 * of the given size for parcelled arrays.
 */
package com.drabedex.alarmclock.alarmdata;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads BirthdayAlarmData back from a parcel. */
public final class BirthdayAlarmDataCreator implements Parcelable.Creator<BirthdayAlarmData> {
    @Override
    public BirthdayAlarmData createFromParcel(Parcel parcel) {
        return new BirthdayAlarmData(parcel);
    }

    @Override
    public BirthdayAlarmData[] newArray(int size) {
        return new BirthdayAlarmData[size];
    }
}
