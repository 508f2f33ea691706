/*
 * Holds one instant in milliseconds as the yearly alarm time and serialises it as a single long
 * through a Parcel. fromBytes turns stored bytes back into an instance through CREATOR. setTime
 * changes hour and minute while keeping the date. getNextOccurrence steps the year forward until
 * the instant is in the future.
 */
package com.drabedex.alarmclock.alarmdata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class BirthdayAlarmData implements Parcelable {
	private long timeInMillis;

	public BirthdayAlarmData(long paramLong) {
		timeInMillis = paramLong;
	}

	public BirthdayAlarmData(Parcel paramParcel) {
		timeInMillis = paramParcel.readLong();
	}

	/**
	 * Fields 13 and 14 are Calendar.SECOND and MILLISECOND, so this is today's date with seconds
	 * cleared, then given the requested hour and minute.
	 */
	public BirthdayAlarmData(int paramInt1, int paramInt2) {
		Calendar localCalendar = Calendar.getInstance();
		localCalendar.set(13, 0);
		localCalendar.set(14, 0);
		timeInMillis = localCalendar.getTimeInMillis();
		setTime(paramInt1, paramInt2);
	}

	public static BirthdayAlarmData fromBytes(byte[] paramArrayOfByte) throws InvalidAlarmDataException {
		// Null or empty input is rejected before a Parcel is touched; callers catch this and build
		// fallback data.
		if ((paramArrayOfByte == null) || (paramArrayOfByte.length == 0))
			throw new InvalidAlarmDataException("Annual alarm data empty.");
		Parcel localParcel = Parcel.obtain();
		localParcel.unmarshall(paramArrayOfByte, 0, paramArrayOfByte.length);
		// unmarshall leaves the read position at the end of the data, so it must be reset before
		// the creator reads the long.
		localParcel.setDataPosition(0);
		try {
			return CREATOR.createFromParcel(localParcel);
		} finally {
			// The Parcel goes back to its pool even if the creator throws.
			localParcel.recycle();
		}
	}

	public void setTime(int paramInt1, int paramInt2) {
		Calendar localCalendar = Calendar.getInstance();
		localCalendar.setTimeInMillis(timeInMillis);
		// Fields 11 and 12 are HOUR_OF_DAY and MINUTE.
		localCalendar.set(11, paramInt1);
		localCalendar.set(12, paramInt2);
		localCalendar.set(13, 0);
		localCalendar.set(14, 0);
		timeInMillis = localCalendar.getTimeInMillis();
	}

	private long currentMinuteMillis() {
		Calendar localCalendar = Calendar.getInstance();
		localCalendar.set(13, 0);
		localCalendar.set(14, 0);
		return localCalendar.getTimeInMillis();
	}

	public long getTimeInMillis() {
		if (timeInMillis == 0L)
			timeInMillis = (60000L + currentMinuteMillis());
		return timeInMillis;
	}

	// Advances the stored date year by year until it lies in the future;
	// falls back to one minute from now.
	public long getNextOccurrence() {
		long l = System.currentTimeMillis();
		Calendar localCalendar = Calendar.getInstance();
		localCalendar.setTimeInMillis(timeInMillis);
		for (int i = 0;; i++) {
			if (i >= 2000)
				return l + 60000L;
			// The comparison is strict, so an instant equal to now moves on a year.
			if (localCalendar.getTimeInMillis() > l)
				return localCalendar.getTimeInMillis();
			// Field 1 is YEAR. A Feb 29 date clamps to Feb 28 in a non-leap year and stays on the
			// 28th in later steps.
			localCalendar.add(1, 1);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel paramParcel, int paramInt) {
		paramParcel.writeLong(timeInMillis);
	}

	public static final Parcelable.Creator<BirthdayAlarmData> CREATOR = new BirthdayAlarmDataCreator();
}
