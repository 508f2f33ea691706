/*
 * Keeps a set of one-off alarm instants in epoch milliseconds and answers which one fires next.
 * getClosestAlarmDate first checks that data exists. findClosestAlarm then prunes past times via
 * updateEndedAlarms, which sorts mAlarmTimes in place, and returns the earliest remaining time not
 * in the skip list. The mIsAlarmEnded flag set during that call is read afterwards through
 * isAlarmEnded. getAlarmData rebuilds an instance from marshalled Parcel bytes, and writeToParcel
 * emits the count, the array, VERSION and the current offset in the order the Parcel constructor
 * reads them.
 */
package com.drabedex.alarmclock.alarmdata;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.billingclient.api.AlarmDataHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import reporting.ErrorReporter;
import utils.AppUtils;
import app.logging.DebugLog;
import timeutil.TimeArrayUtils;

public class AnyAlarmData implements Parcelable {

    private static final int VERSION = 2;

    /**
     * Public and changed in place: updateEndedAlarms reorders and may replace it, and
     * verifyAlarmData rewrites its entries.
     */
    public long[] mAlarmTimes;
    private int mVersion;
    private int mTimezoneOffset;
    /**
     * Sentinel for no upcoming alarm, returned by findClosestAlarm and tested in
     * getClosestAlarmDate.
     */
    private final long ALARM_ENDED_TIME = 0L;

    private boolean mIsAlarmEnded = false;

    public AnyAlarmData(long[] alarmTimes) {
        mAlarmTimes = alarmTimes;
        mTimezoneOffset = AppUtils.getCurrentTimeZoneOffset();
        mVersion = VERSION;
    }

    /**
     * Szuka najbli¿szą datê alarmu.
     *
     * @param arr04 terminy pomijane
     * @return najbli¿sza data lub 0.
     */
    private long findClosestAlarm(long[] arr04) {
        // After this the array is sorted ascending and holds only future times, so the first entry
        // not in arr04 is the earliest; e.g. {now+1h, now-1h, now+2h} with arr04 {now+1h} returns
        // now+2h.
        updateEndedAlarms();

        if (mAlarmTimes.length > 0) {
            for (int i = 0; i < mAlarmTimes.length; i++) {
                if (!TimeArrayUtils.contains(mAlarmTimes[i], arr04)) {
                    return mAlarmTimes[i];
                }
            }
            return ALARM_ENDED_TIME;
        }

        return ALARM_ENDED_TIME;
    }

    public static AnyAlarmData getAlarmData(byte[] data) throws AlarmDataException {
        AnyAlarmData result;
        if (data != null && data.length != 0) {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(data, 0, data.length);
            // The finally block returns the Parcel to its pool even when reading throws.
            try {
                parcel.setDataPosition(0);
                result = AnyAlarmData.CREATOR.createFromParcel(parcel);
            } finally {
                parcel.recycle();
            }
        } else {
            throw new AlarmDataException("Any alarm data empty.");
        }
        return result;
    }

    public AnyAlarmData(Parcel parcel) {
        int daysCount;
        // readLongArray reads the array's own length prefix, which is expected to equal daysCount.
        if ((daysCount = parcel.readInt()) >= 0) {
            mAlarmTimes = new long[daysCount];
            parcel.readLongArray(mAlarmTimes);

            String timesStr = "";
            for (int i = 0; i < mAlarmTimes.length; i++) {
                timesStr += mAlarmTimes[i] + ", ";
            }

            mVersion = parcel.readInt();
            // Version 2 parcels carry the saving device's offset; older ones fall back to the
            // current offset before every time is adjusted.
            if (mVersion == 2) {
                mTimezoneOffset = parcel.readInt();
            } else {
                mTimezoneOffset = AppUtils.getCurrentTimeZoneOffset();
            }
            for (int i = 0; i < mAlarmTimes.length; i++) {
                mAlarmTimes[i] = AppUtils.adjustForTimeZone(mTimezoneOffset, mAlarmTimes[i]);
            }
        } else {
            // A negative count is reported and yields an empty alarm; the rest of the parcel is
            // left unread.
            ErrorReporter.getInstance().recordException(new Exception("Any - negative days count: " + daysCount));
            mAlarmTimes = new long[0];
            mVersion = VERSION;
            mTimezoneOffset = AppUtils.getCurrentTimeZoneOffset();
        }
    }

    private void updateEndedAlarms() {
        // Sorts on every call, even when nothing is dropped; a time equal to now counts as ended.
        Arrays.sort(mAlarmTimes);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        List<Long> list = new ArrayList<Long>();

        for (int i = 0; i < mAlarmTimes.length; i++) {
            if (mAlarmTimes[i] > currentTime) {
                list.add(mAlarmTimes[i]);
            }
        }

        // The array is replaced only when at least one entry was removed.
        if (mAlarmTimes.length != list.size()) {
            mAlarmTimes = AlarmDataHelpers.toArray(list);
        }
    }

    public Calendar getClosestAlarmDate(long[] arr04, Context c) throws AlarmDataException {
        Calendar alarmTime;

        mIsAlarmEnded = false;

        // This check runs before pruning, so an array holding only past times does not throw here
        // but ends with mIsAlarmEnded true.
        if (mAlarmTimes == null || mAlarmTimes.length == 0) {
            if (DebugLog.isLoggingEnabled(c)) {
                DebugLog.logMessage("W005: AnyAlarmData null or empty.");
            }

            mIsAlarmEnded = true;
            throw new AlarmDataException("W005: AnyAlarmData null or empty.");
        }

        long alarmValue = findClosestAlarm(arr04);
        alarmTime = Calendar.getInstance();

        // With no time left, the returned Calendar holds the current moment, so callers must check
        // isAlarmEnded before using it.
        if (alarmValue == ALARM_ENDED_TIME) {
            // koniec alarmu
            mIsAlarmEnded = true;
        } else {
            mIsAlarmEnded = false;
            alarmTime.setTimeInMillis(alarmValue);
        }

        return alarmTime;
    }

    public String getSelectedDaysSummary(long[] arr04, Context c) {
        // Reads the array as stored, without pruning or sorting it, so the summary follows the
        // current order of mAlarmTimes.
        long[] arr = mAlarmTimes;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        List<Long> list = new ArrayList<Long>();

        if (arr04 == null || arr04.length == 0) {
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] > currentTime) {
                    list.add(arr[i]);
                }
            }
        } else {
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] > currentTime && !TimeArrayUtils.contains(arr[i], arr04)) {
                    list.add(arr[i]);
                }
            }
        }

        long[] tab = AlarmDataHelpers.toArray(list);

        return new SelectedDaysSummary(tab).getSummary(c);
    }

    public boolean isAlarmEnded() {
        return mIsAlarmEnded;
    }

    /**
     * Sprawdza poprawnoœæ opcji alarmu
     */
    public void verifyAlarmData(int alarmHour, int alarmMinute) {
        if (mAlarmTimes != null && mAlarmTimes.length > 0) {
            Calendar cal = Calendar.getInstance();
            for (int i = 0; i < mAlarmTimes.length; i++) {
                cal.setTimeInMillis(mAlarmTimes[i]);
                // Only hour and minute are realigned; seconds and milliseconds keep their stored
                // values.
                if (alarmHour != cal.get(Calendar.HOUR_OF_DAY) || alarmMinute != cal.get(Calendar.MINUTE)) {
                    cal.set(Calendar.HOUR_OF_DAY, alarmHour);
                    cal.set(Calendar.MINUTE, alarmMinute);
                    mAlarmTimes[i] = cal.getTimeInMillis();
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
        int daysCount = 0;
        // Null and empty arrays both write a count of 0.
        if (mAlarmTimes != null && mAlarmTimes.length != 0) {
            daysCount = mAlarmTimes.length;
        }
        dest.writeInt(daysCount);
        dest.writeLongArray(mAlarmTimes);

        dest.writeInt(VERSION);
        dest.writeInt(AppUtils.getCurrentTimeZoneOffset());
    }

    public static final Parcelable.Creator<AnyAlarmData> CREATOR =
            new Parcelable.Creator<AnyAlarmData>() {
                public AnyAlarmData createFromParcel(Parcel parcel) {
                    return new AnyAlarmData(parcel);
                }

                public AnyAlarmData[] newArray(int size) {
                    return new AnyAlarmData[size];
                }
            };

}
