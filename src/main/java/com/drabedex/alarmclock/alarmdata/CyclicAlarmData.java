/*
 * Stores a repeating alarm either as a list of alarm timestamps or as one annual start date, and
 * works out the next alarm time from it. getClosestAlarmDate builds a CyclicRepeat from the alarm
 * type, then either runs the annual search or hands the times to a daily, weekly or monthly
 * calculator. The object round-trips through a Parcel as bytes, so writeToParcel and the Parcel
 * constructor must keep the same field order. On reading, stored times are shifted by the saved
 * time-zone offset. setInitialAnnualDate clears the time list whenever it stores a real date.
 */
package com.drabedex.alarmclock.alarmdata;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.drabedex.alarmclock.alarmdata.cyclic.CyclicRepeat;
import com.drabedex.alarmclock.alarmdata.cyclic.DailyTimeCalculator;
import com.drabedex.alarmclock.alarmdata.cyclic.MonthlyTimeCalculator;
import com.drabedex.alarmclock.alarmdata.cyclic.WeeklyTimeCalculator;

import java.util.Calendar;

import utils.AppUtils;
import reporting.ErrorReporter;
import timeutil.TimeArrayUtils;

public class CyclicAlarmData implements Parcelable {
    /**
     * Written into every parcel; the reader uses it to decide whether the offset (from version 2)
     * and the annual date (from version 3) follow.
     */
    private static final int VERSION = 3;

    /**
     * If time zone changes, times from this object should be updated to fit the time zone. That's
     * why this field is needed.
     */
    private int mTimezoneOffset;

    /**
     * Data version.
     * <li>1 - initial version
     * <li>2 - added mTimezoneOffset, giving ability to fit the clock to new time zone
     */
    private int mVersion;

    /**
     * Every constructor and setTimes store a non-null array here, replacing null with an empty
     * one.
     */
    private long[] mAlarmTimes;
    /**
     * Long.MIN_VALUE means no annual date; hasInitialAnnualDate also treats 0 and values under
     * 82799999 ms as unset. The field is public, so direct writes skip the setter's clearing of
     * the times.
     */
    public long mInitialAnnualDate = Long.MIN_VALUE;

    public CyclicAlarmData() {
        mAlarmTimes     = new long[0];
        mVersion        = VERSION;
        mTimezoneOffset = AppUtils.getCurrentTimeZoneOffset();
        mInitialAnnualDate = Long.MIN_VALUE;
    }

    public CyclicAlarmData(long[] times) {
        mInitialAnnualDate = Long.MIN_VALUE;
        mAlarmTimes = times;
        if (times == null)
            mAlarmTimes = new long[0];
        mTimezoneOffset = AppUtils.getCurrentTimeZoneOffset();
        mInitialAnnualDate = Long.MIN_VALUE;
        mVersion = VERSION;
    }

    public CyclicAlarmData(long initialAnnualDate) {
        mInitialAnnualDate = initialAnnualDate;
        mAlarmTimes = new long[0];
        mTimezoneOffset = AppUtils.getCurrentTimeZoneOffset();
        mVersion = VERSION;
    }

    /**
     * Null or empty bytes give a default object with no times and no annual date. Otherwise the
     * bytes are loaded into a pooled Parcel and the read position is rewound to 0, because
     * unmarshall leaves it at the end. recycle runs in finally, so the Parcel returns to the pool
     * even if parsing throws.
     */
    public static CyclicAlarmData getAlarmData(byte[] data) {
        if (data == null || data.length == 0) {
            return new CyclicAlarmData();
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

    /**
     * Steps forward one calendar year at a time from the start date and returns the first
     * occurrence strictly after now that TimeArrayUtils.containsTime does not find in skipDays.
     * Example: a start of 10 May 2020 08:00 with now 1 June 2024 gives 10 May 2025 08:00, or 10
     * May 2026 if the 2025 date is skipped. After 2000 tries it returns the current time.
     */
    private long getClosestAlarmDateForAnnualAlarm(long skipDays[]) {
        long ct = System.currentTimeMillis();

        Calendar cIterator = Calendar.getInstance();
        cIterator.setTimeInMillis(mInitialAnnualDate);

        for (int i = 0; i < 2000; i++) {
            if (cIterator.getTimeInMillis() > ct) {
                if (!TimeArrayUtils.containsTime(cIterator.getTimeInMillis(), skipDays))
                    return cIterator.getTimeInMillis();
            }

            cIterator.add(Calendar.YEAR, 1);
        }

        return ct;
    }

    /**
     * Annual alarms ignore the time list. Otherwise an empty list yields 0; the times, interval
     * range and skipped days go into one params object, which the monthly and weekly calculators
     * wrap. DAILY and any other type use the plain DailyTimeCalculator.
     */
    public long getClosestAlarmDate(int alarmType, long[] skipDays) {
        CyclicRepeat cyclicRepeat = new CyclicRepeat(alarmType);

        if (cyclicRepeat.getIntervalType() == CyclicRepeat.IntervalType.ANNUAL) {
            return getClosestAlarmDateForAnnualAlarm(skipDays);
        }

        if (mAlarmTimes == null || mAlarmTimes.length == 0)
            return 0;

        DailyTimeCalculator.DailyCalculatorParams calculatorParams = new DailyTimeCalculator.DailyCalculatorParams();
        calculatorParams.alarmTimes   = mAlarmTimes;
        calculatorParams.daysToRepeat = cyclicRepeat.getIntervalRange();
        calculatorParams.skippedDays = skipDays;

        DailyTimeCalculator calculator;

        if (cyclicRepeat.getIntervalType() == CyclicRepeat.IntervalType.MONTHLY) {
            calculator = new MonthlyTimeCalculator(new MonthlyTimeCalculator.MonthlyCalculatorParams(calculatorParams));
        } else if (cyclicRepeat.getIntervalType() == CyclicRepeat.IntervalType.WEEKLY) {
            calculator = new WeeklyTimeCalculator(new WeeklyTimeCalculator.WeeklyCalculatorParams(calculatorParams));
        } else {
            calculator = new DailyTimeCalculator(calculatorParams);
        }
        return calculator.getTimeToAlarm();
    }

    /**
     * 0 and other values outside that range are returned unchanged, although hasInitialAnnualDate
     * reports 0 as unset.
     */
    public long getInitialAnnualDate() {
        // Values within the first 23 hours count as no date set
        if(mInitialAnnualDate > 0 && mInitialAnnualDate < 82799999L)
            return Long.MIN_VALUE;

        return mInitialAnnualDate;
    }

    /**
     * Monthly, daily and annual types list each stored timestamp as a date; weekly and any other
     * type use the weekday summary.
     */
    public String getSelectedDaysSummary(CyclicRepeat.IntervalType intervalType, Context ctx){
        SelectedDaysSummary selectedDaysSummary = new SelectedDaysSummary(mAlarmTimes);

        if (intervalType == CyclicRepeat.IntervalType.MONTHLY
         || intervalType == CyclicRepeat.IntervalType.DAILY
         || intervalType == CyclicRepeat.IntervalType.ANNUAL )
            return selectedDaysSummary.getDaysOfMonthSummary(ctx);
        else
            return selectedDaysSummary.getDaysOfWeekSummary(ctx);
    }

    /**
     * Returns the internal array itself, so changes the caller makes alter this object.
     */
    public long[] getTimes() {
        if (mAlarmTimes == null)
            mAlarmTimes = new long[0];
        return mAlarmTimes;
    }

    /**
     * Subtracts calendar year numbers only, ignoring month and day: a start of 31 Dec 2023 gives 1
     * on 1 Jan 2024.
     */
    public long getAnnualYearsCount(){
        final Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        calendar.setTimeInMillis(mInitialAnnualDate);

        int initialYear = calendar.get(Calendar.YEAR);

        return currentYear - initialYear;
    }

    public boolean hasData() {
        return hasTimesData() || hasInitialAnnualDate();
    }

    public boolean hasInitialAnnualDate() {
        // Long.MIN_VALUE, 0 and values in (0, 82799999) all count as no date.
        if(mInitialAnnualDate > Long.MIN_VALUE && mInitialAnnualDate != 0) {
            if (mInitialAnnualDate > 0 && mInitialAnnualDate < 82799999L)
                return false;
            return true;
        }
        return false;
    }

    public boolean hasTimesData() {
        return getTimes().length > 0;
    }

    public void setInitialAnnualDate(long time) {
        // Values within the first 23 hours count as no date set
        if(time > 0 && time < 82799999L) {
            mInitialAnnualDate = Long.MIN_VALUE;
        } else {
            this.mInitialAnnualDate = time;

            // A real date clears the time list, while Long.MIN_VALUE only removes the annual date
            // and keeps the times.
            if(time != Long.MIN_VALUE) {
                mAlarmTimes = new long[0];
            }
        }
    }

    /**
     * Stores the caller's array itself and leaves the annual date untouched.
     */
    public void setTimes(long[] times) {
        if (times == null)
            this.mAlarmTimes = new long[0];
        else
            this.mAlarmTimes = times;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout read back by the Parcel constructor: time count, time array, VERSION, time-zone
        // offset, annual date. The count comes first so the reader can size the array before
        // readLongArray. The offset saved is the zone at write time, not mTimezoneOffset.
        dest.writeInt(mAlarmTimes == null || mAlarmTimes.length == 0 ? 0 : mAlarmTimes.length);
        dest.writeLongArray(mAlarmTimes);
        dest.writeInt(VERSION);
        dest.writeInt(AppUtils.getCurrentTimeZoneOffset());

        dest.writeLong(mInitialAnnualDate);
    }

    public CyclicAlarmData(Parcel in) {
        mInitialAnnualDate = Long.MIN_VALUE;

        int timesSize = in.readInt();
        // A negative count is reported, and the object falls back to empty times, the current
        // version and offset, and an annual date of 0, without reading the rest of the parcel.
        if (timesSize < 0) {
            ErrorReporter.getInstance().recordException(new Exception("Cyclic - negative days count: " + timesSize));
            mAlarmTimes = new long[0];

            mVersion = VERSION;
            mTimezoneOffset = AppUtils.getCurrentTimeZoneOffset();

            mInitialAnnualDate = 0;

            return;
        }
        mAlarmTimes = new long[timesSize];
        in.readLongArray(mAlarmTimes);

        String t = "";

        for(int i = 0; i < mAlarmTimes.length; i++) {
            t += mAlarmTimes[i] + ", ";
        }

        mVersion = in.readInt();

        // Since time zone data was introduced only in the second version, we will have the same
        // timezone as now.
        if (mVersion >= 2) {
            mTimezoneOffset = in.readInt();
        } else {
            mTimezoneOffset = AppUtils.getCurrentTimeZoneOffset();
        }

        // Each time goes through AppUtils.adjustForTimeZone with the offset read from the parcel,
        // or the current one for version 1 data.
        for (int i = 0; i < mAlarmTimes.length; i++) {
            mAlarmTimes[i] = AppUtils.adjustForTimeZone(mTimezoneOffset, mAlarmTimes[i]);
        }

        // Data older than version 3 has no annual date, so the field stays Long.MIN_VALUE.
        if(mVersion >= 3){
            mInitialAnnualDate = in.readLong();
        }
    }

    public static final Creator<CyclicAlarmData> CREATOR = new Creator<CyclicAlarmData>() {
        @Override
        public CyclicAlarmData createFromParcel(Parcel in) {
            return new CyclicAlarmData(in);
        }

        @Override
        public CyclicAlarmData[] newArray(int size) {
            return new CyclicAlarmData[size];
        }
    };

    /**
     * Sets each stored time's hour and minute to the given values and keeps its date, seconds and
     * milliseconds. For example, 5 Mar 07:15 with 8:30 becomes 5 Mar 08:30, changed in place. With
     * no times, the annual date is adjusted the same way unless it is Long.MIN_VALUE or 0.
     */
    public void verifyAlarmData(int alarmHour, int alarmMinute) {
        if(mAlarmTimes != null && mAlarmTimes.length > 0) {
            Calendar c = Calendar.getInstance();
            for (int i = 0; i < mAlarmTimes.length; i++) {
                c.setTimeInMillis(mAlarmTimes[i]);
                if (alarmHour != c.get(Calendar.HOUR_OF_DAY) || alarmMinute != c.get(Calendar.MINUTE)) {
                    c.set(Calendar.HOUR_OF_DAY, alarmHour);
                    c.set(Calendar.MINUTE, alarmMinute);
                    mAlarmTimes[i] = c.getTimeInMillis();
                }
            }
        } else if(mInitialAnnualDate != Long.MIN_VALUE && mInitialAnnualDate != 0) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(mInitialAnnualDate);
            if (alarmHour != c.get(Calendar.HOUR_OF_DAY) || alarmMinute != c.get(Calendar.MINUTE)) {
                c.set(Calendar.HOUR_OF_DAY, alarmHour);
                c.set(Calendar.MINUTE, alarmMinute);
                mInitialAnnualDate = c.getTimeInMillis();
            }
        }
    }
}
