/*
 * Holds one alarm timestamp that repeats every given number of days, parcelled as a single long.
 * getCyclicAlarmData rebuilds it from bytes and rejects empty input with AlarmDataException.
 * getClosestAlarmDate finds the next repetition, and getAlarmDate passes that time with the
 * context to b0_2.getTimeUntilText.
 */
package com.drabedex.alarmclock.alarmdata;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.b0_2;

import java.util.Calendar;

@Deprecated
public class CyclicDeprecatedAlarmData implements Parcelable {
    public long mAlarmTime;

    public CyclicDeprecatedAlarmData(long alarmTime) {
        this.mAlarmTime = alarmTime;
    }

    public static CyclicDeprecatedAlarmData getCyclicAlarmData(byte[] data) throws AlarmDataException {
        if (data == null || data.length == 0) {
            throw new AlarmDataException("Cyclic alarm data empty.");
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            return CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public String getAlarmDate(int days, Context ctx) {
        return b0_2.getTimeUntilText(getClosestAlarmDate(days).getTimeInMillis(), ctx);
    }

    public long getAlarmTime() {
        return mAlarmTime;
    }

    /**
     * A future alarm time is returned as is. Otherwise the time steps forward by the given number
     * of calendar days until it is not before now, so days must be positive for the loop to end.
     * Example: 1 Mar 07:00 every 3 days with now 8 Mar 10:00 passes 4 and 7 Mar and returns 10 Mar
     * 07:00.
     */
    public Calendar getClosestAlarmDate(int days) {
        Calendar cc = Calendar.getInstance();

        long ct = cc.getTimeInMillis();
        if (mAlarmTime > ct) {
            cc.setTimeInMillis(mAlarmTime);
        } else {
            long ctTmp = cc.getTimeInMillis();
            ct = mAlarmTime;
            cc.setTimeInMillis(ct);
            while (ct < ctTmp) {
                cc.add(Calendar.DATE, days);
                ct = cc.getTimeInMillis();
            }
            cc.setTimeInMillis(ct);
        }

        return cc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mAlarmTime);
    }

    public CyclicDeprecatedAlarmData(Parcel in) {
        mAlarmTime = in.readLong();
    }

    public static final Creator<CyclicDeprecatedAlarmData> CREATOR = new Creator<CyclicDeprecatedAlarmData>() {
        @Override
        public CyclicDeprecatedAlarmData createFromParcel(Parcel source) {
            return new CyclicDeprecatedAlarmData(source);
        }

        @Override
        public CyclicDeprecatedAlarmData[] newArray(int size) {
            return new CyclicDeprecatedAlarmData[size];
        }
    };
}
