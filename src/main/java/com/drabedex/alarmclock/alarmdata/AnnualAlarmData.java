/*
 * Holds a single alarm instant, in epoch milliseconds in mInitialDate, that repeats once a year.
 * getAnnualAlarmData rebuilds an instance from marshalled Parcel bytes through CREATOR and the
 * Parcel constructor. writeToParcel writes the date, VERSION and the current timezone offset, in
 * the order that constructor reads them. setTime and verifyAlarmData rewrite the stored hour and
 * minute, and getClosestAlarmDate rolls the date forward by whole years.
 */
package com.drabedex.alarmclock.alarmdata;

import android.os.Parcel;
import android.os.Parcelable;

import utils.AppUtils;

import java.util.Calendar;

@Deprecated
public class AnnualAlarmData implements Parcelable {

    private static final int VERSION = 2;

    private long mInitialDate;
    private int mVersion;
    private int mTimezoneOffset;

    public AnnualAlarmData(long initialDate) {
        mInitialDate = initialDate;

        mTimezoneOffset = AppUtils.getCurrentTimeZoneOffset();
        mVersion = VERSION;
    }

    /**
     * Seeds the date from now floored to the minute, so day and year are today's, then replaces
     * hour and minute; mVersion and mTimezoneOffset keep their defaults, which writeToParcel never
     * reads.
     */
    public AnnualAlarmData(int hour, int minute) {
        /// zaokrag³enie do minuty
        Calendar date = Calendar.getInstance();
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        mInitialDate = date.getTimeInMillis();

        setTime(hour, minute);
    }

    public static AnnualAlarmData getAnnualAlarmData(byte[] data) throws AlarmDataException {
        AnnualAlarmData result;
        if (data != null && data.length != 0) {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(data, 0, data.length);
            // unmarshall leaves the read position at the end of the data, so it is rewound before
            // CREATOR reads the fields.
            parcel.setDataPosition(0);
            result = AnnualAlarmData.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        } else {
            throw new AlarmDataException("Annual alarm data empty.");
        }
        return result;
    }

    private long getCurrentLeveledTime() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public AnnualAlarmData(Parcel parcel) {
        mInitialDate = parcel.readLong();
        mVersion = parcel.readInt();

        // Parcels older than version 2 carry no offset, so the device's current offset is used
        // instead.
        if (mVersion == 2) {
            mTimezoneOffset = parcel.readInt();
        } else {
            mTimezoneOffset = AppUtils.getCurrentTimeZoneOffset();
        }
        mInitialDate = AppUtils.adjustForTimeZone(mTimezoneOffset, mInitialDate);
    }

    public long getClosestAlarmDate() {
        long currentTime = System.currentTimeMillis();
        Calendar alarmTime = Calendar.getInstance();
        alarmTime.setTimeInMillis(mInitialDate);

        int i = 0;
        // Adds one year at a time until the date is strictly after now, so a 29 February date
        // becomes 28 February after its first add; if 2000 steps are not enough it falls back to
        // one minute from now.
        while (i < 2000) {
            if (alarmTime.getTimeInMillis() > currentTime) {
                return alarmTime.getTimeInMillis();
            } else {
                alarmTime.add(Calendar.YEAR, 1);
                i++;
            }
        }

        return currentTime + 60000;
    }

    public long getInitialAlarmDate() {
        // A zero date counts as unset and is replaced in the field by the next whole minute, e.g.
        // at 10:15:42 it becomes 10:16:00.
        if (mInitialDate == 0) {
            mInitialDate = getCurrentLeveledTime();
            mInitialDate += 60000;
        }
        return mInitialDate;
    }

    public long getYearsCount() {
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);

        c.setTimeInMillis(mInitialDate);
        int alarmYear = c.get(Calendar.YEAR);

        // Compares calendar years only, so a date in December of last year already gives 1; a
        // stored date in a later year gives a negative count.
        return currentYear - alarmYear;
    }

    public void setTime(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(mInitialDate);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        mInitialDate = c.getTimeInMillis();
    }

    /**
     * Sprawdza poprawnoœæ opcji alarmu
     */
    public void verifyAlarmData(int alarmHour, int alarmMinute) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mInitialDate);
        // Only hour and minute are corrected; seconds and milliseconds keep their stored values,
        // unlike setTime.
        if (alarmHour != cal.get(Calendar.HOUR_OF_DAY) || alarmMinute != cal.get(Calendar.MINUTE)) {
            cal.set(Calendar.HOUR_OF_DAY, alarmHour);
            cal.set(Calendar.MINUTE, alarmMinute);
            mInitialDate = cal.getTimeInMillis();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mInitialDate);
        dest.writeInt(VERSION);
        // The offset written is the device's current one, not mTimezoneOffset.
        dest.writeInt(AppUtils.getCurrentTimeZoneOffset());
    }

    public static final Parcelable.Creator<AnnualAlarmData> CREATOR =
            new Parcelable.Creator<AnnualAlarmData>() {
                public AnnualAlarmData createFromParcel(Parcel parcel) {
                    return new AnnualAlarmData(parcel);
                }

                public AnnualAlarmData[] newArray(int size) {
                    return new AnnualAlarmData[size];
                }
            };

}
