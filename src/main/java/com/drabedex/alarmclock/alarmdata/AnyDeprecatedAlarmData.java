/*
 * Holds alarm instants for the older weekly or monthly repeating alarm format and turns them into
 * the next firing time and display summaries. getClosestAlarmDate decodes the repeat code with
 * AlarmRepeat and hands the times to MonthlyAlarmTimes or WeeklyAlarmTimes; only the weekly path
 * reports whether the alarm has ended. The parcel format is just a count followed by the long
 * array, with no version or timezone offset, written by writeToParcel and read back by the Parcel
 * constructor through getAnyAlarmData.
 */
package com.drabedex.alarmclock.alarmdata;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import utils.AppUtils;
import app.logging.DebugLog;
import com.drabedex.alarmclock.alarmdata.anydeprecated.AlarmRepeat;
import com.drabedex.alarmclock.alarmdata.anydeprecated.AlarmTimeResult;
import com.drabedex.alarmclock.alarmdata.anydeprecated.MonthlyAlarmTimes;
import com.drabedex.alarmclock.alarmdata.anydeprecated.WeeklyAlarmTimes;
import com.google.android.play.core.appupdate.AppGlobals;
import app.time.AlarmAudio;

import java.util.Calendar;

@Deprecated
public class AnyDeprecatedAlarmData implements Parcelable {

    public long[] mAlarmTimes;
    private boolean mIsAlarmEnded = false;

    public AnyDeprecatedAlarmData(long[] alarmTimes) {
        mAlarmTimes = alarmTimes;
    }

    public static AnyDeprecatedAlarmData getAnyAlarmData(byte[] data) throws AlarmDataException {
        AnyDeprecatedAlarmData result;
        if (data != null && data.length != 0) {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(data, 0, data.length);
            // unmarshall leaves the position at the end of the data, so it is rewound before
            // reading.
            parcel.setDataPosition(0);
            result = AnyDeprecatedAlarmData.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        } else {
            throw new AlarmDataException("Any alarm data empty.");
        }
        return result;
    }

    /**
     * alarmRepeat is the packed code that AlarmRepeat decodes; the same int goes unchanged to the
     * weekly lookup.
     */
    public Calendar getClosestAlarmDate(int alarmRepeat, Context c) throws AlarmDataException {
        mIsAlarmEnded = false;

        if (mAlarmTimes == null || mAlarmTimes.length == 0) {
            if (DebugLog.isLoggingEnabled(c)) {
                DebugLog.logMessage("W005: AnyAlarmData null or empty.");
            }

            mIsAlarmEnded = true;
            throw new AlarmDataException("W005: AnyAlarmData null or empty.");
        } else {
            AlarmRepeat ar = new AlarmRepeat(alarmRepeat);
            // In this branch mIsAlarmEnded stays false, because the monthly lookup returns a bare
            // Calendar with no ended flag.
            if (ar.getRepeatInterval() == AlarmRepeat.RepeatInterval.MONTHLY) {
                // miesiêczny
                MonthlyAlarmTimes alarmTimes = new MonthlyAlarmTimes(mAlarmTimes);
                return alarmTimes.getMonthlyTimeToAlarm(ar);
            } else {
                // tygodniowy
                WeeklyAlarmTimes alarmTimes = new WeeklyAlarmTimes(mAlarmTimes);
                AlarmTimeResult atr = alarmTimes.getWeeklyTimeToAlarm(alarmRepeat);
                mIsAlarmEnded = atr.isEnded();
                return atr.getCalendar();
            }
        }
    }

    public String getDaysOfMonthSummary(Context context) {
        if (mAlarmTimes == null || mAlarmTimes.length == 0) {
            return "";
        } else {
            Calendar cal = Calendar.getInstance();
            int size = mAlarmTimes.length;
            String[] strings = new String[size];

            // Each entry adds its day of month in array order, without sorting or removing
            // duplicates, e.g. times on the 5th, 20th and 5th give "5, 20, 5".
            for (int i = 0; i < size; i++) {
                cal.setTimeInMillis(mAlarmTimes[i]);
                strings[i] = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
            }

            return AppGlobals.join(", ", strings);
        }
    }

    public String getDaysOfWeekSummary(Context context) {
        if (mAlarmTimes == null || mAlarmTimes.length == 0) {
            return "";
        } else {
            Calendar cal = Calendar.getInstance();
            // One slot per weekday, so several times on the same weekday collapse into one true
            // slot; getDayIndex must return 0 to 6 for the given US-units setting.
            boolean[] days = new boolean[7];

            /// dodajemy do listy
            cal.setTimeInMillis(mAlarmTimes[0]);
            // The first stored time's day index is also passed as firstDay to getDaysOfWeekString.
            int firstDay = AlarmAudio.getDayIndex(AppUtils.isUsUnitsEnabled(context), cal);
            days[firstDay] = true;
            for (int i = 1; i < mAlarmTimes.length; i++) {
                cal.setTimeInMillis(mAlarmTimes[i]);
                days[AlarmAudio.getDayIndex(AppUtils.isUsUnitsEnabled(context), cal)] = true;
            }

            return AlarmAudio.getDaysOfWeekString(days, firstDay, AppUtils.isUsUnitsEnabled(context));
        }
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
        // A null array also writes a count of 0.
        if (mAlarmTimes != null && mAlarmTimes.length != 0) {
            daysCount = mAlarmTimes.length;
        }
        dest.writeInt(daysCount);
        dest.writeLongArray(mAlarmTimes);
    }

    public static final Parcelable.Creator<AnyDeprecatedAlarmData> CREATOR =
            new Parcelable.Creator<AnyDeprecatedAlarmData>() {
                public AnyDeprecatedAlarmData createFromParcel(Parcel parcel) {
                    return new AnyDeprecatedAlarmData(parcel);
                }

                public AnyDeprecatedAlarmData[] newArray(int size) {
                    return new AnyDeprecatedAlarmData[size];
                }
            };

    public AnyDeprecatedAlarmData(Parcel parcel) {
        // The count is not checked, so a negative value fails at allocation with
        // NegativeArraySizeException, unlike AnyAlarmData, which guards it.
        int daysCount = parcel.readInt();
        mAlarmTimes = new long[daysCount];
        parcel.readLongArray(mAlarmTimes);
    }

}
