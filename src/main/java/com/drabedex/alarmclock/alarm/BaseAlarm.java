package com.drabedex.alarmclock.alarm;

import utils.AppUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.activity.b0_2;

import app.alarm2.AlarmException;
import app.alarm2.AlarmFactory;
import app.alarm2.AlarmFlags;
import app.alarm.store.AlarmColumns;
import app.alarm.store.AlarmDatabase;
import app.alarm.store.AlarmDatabaseHelper;
import app.alarmclock.notification.AlarmNotifier;
import app.base.BaseActivity;
import app.prefs.AlarmPrefs;
import app.prefs.NotificationPrefs;
import app.logging.DebugLog;

import com.android.billingclient.api.SharedFormatter;
import com.android.billingclient.api.AlarmDataHelpers;
import com.drabedex.alarmclock.alarmdata.cyclic.CyclicRepeat;
import com.drabedex.alarmclock.alarmdisabler.options.CitationOptions;
import com.drabedex.alarmclock.alarmdisabler.options.IAlarmDisablerOptions;
import com.drabedex.alarmclock.alarmdisabler.options.MathProblemOptions;
import com.drabedex.alarmclock.application.AlarmClockApplication;
import com.drabedex.preference.SunriseSunsetPreference;
import com.drabedex.preference.PreferenceStringIds;
import com.google.android.play.core.appupdate.AppGlobals;

import reporting.ErrorReporter;

import androidx.core.app.NotificationManagerCompat;

import parcel.ParcelUtils;

import ads.consent.StringIds;

import solar.SunEvent;

import geo.GeoLocation;

import app.time.AlarmAudio;
import app.time.CalendarUtils;
import app.time.Duration;

import app.profile.AlarmData;


import suncalc.SunCalculator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

public abstract class BaseAlarm implements Parcelable {

	public AlarmAudio weekDays;
	public AlarmAudio savedWeekDays;


	public final int getRingDuration() {
		// The lower bound is checked first, so 5000 wins even when ringTimeout is below 5000. With
		// ringTimeout 180000, a stored 200000 returns 180000.
		if(ringDuration < 5000) {
			return 5000;
		}
		else if(ringDuration > ringTimeout) {
			return ringTimeout;
		}
		else {
			return ringDuration;
		}
	}


	public int snoozeCount;
	public int repeatCount;
	public int extraValue;
	public int volume;
	public int maxVolume;
	public int hour;
	public int minute;
	public long rowId;
	public int alarmType;
	public int intervalData;
	public String label;
	public long setTime;
	public long lastAction;
	public int snoozeInterval;

	public long snoozeTime;
	public int ringTimeout;
	public int ringDuration;
	public String note;
	public String codeName;
	public int alarmKind;

	@Deprecated
	public byte[] optionsData;
	@Deprecated
	public int optionsLength;
	@Deprecated
	public byte[] rawData;
	@Deprecated
	public int rawDataLength;

	public final AlarmFlags flags;
	public long[] timestamps;
	public int timeOffset;
	public GeoLocation location;
	public String ringtoneUri;
	public String extraData;


	public BaseAlarm(Context context) {
		flags         = new AlarmFlags(this);
		alarmKind     = 0;
		snoozeCount   = 3;
		repeatCount   = 3;
		// Intervals are in milliseconds: 5 minutes for snooze, 3 minutes for ringing.
		snoozeInterval = 5 * 60000;
		ringTimeout   = 3 * 60000;
		codeName      = "CODE_default_alarm";
		label         = AppUtils.getLocalizedString(StringIds.jslau, context);
		flags.setAutoRing(true);
		flags.set(128, false);
		flags.set(2048, false);
		flags.set(1024, true);
		maxVolume = 100;
		flags.set(1, true);
		lastAction = -2;


		weekDays = new AlarmAudio(0, AppUtils.isUsUnitsEnabled(context));
		savedWeekDays = new AlarmAudio(0, AppUtils.isUsUnitsEnabled(context));


		// The default time is 23:59:00 today. setTime and snoozeTime start equal, so a new alarm
		// is not snoozed.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 23);
		c.set(Calendar.MINUTE, 59);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		hour           = c.get(Calendar.HOUR_OF_DAY);
		minute         = c.get(Calendar.MINUTE);
		setTime        = snoozeTime = c.getTimeInMillis();
	}


	public BaseAlarm(Context context, Cursor cursor, boolean expanded) {
		// An expanded row leaves rowId at 0 and timestamps null, which getTimestamps turns into an
		// empty array.
		if(!expanded) {
			this.rowId = cursor.getLong(0);
		}
		this.alarmType   = cursor.getInt(1);
		this.hour        = cursor.getInt(2);
		this.minute      = cursor.getInt(3);


		int weekDays = cursor.getInt(4);
		this.weekDays    = new AlarmAudio(weekDays, AppUtils.isUsUnitsEnabled(context));
		savedWeekDays    = new AlarmAudio(weekDays, AppUtils.isUsUnitsEnabled(context));


		this.label            = cursor.getString(5);
		this.maxVolume        = cursor.getInt(6);
		this.setTime          = cursor.getLong(7);
		this.ringTimeout      = cursor.getInt(8);
		this.intervalData     = cursor.getInt(9);
		this.codeName         = cursor.getString(10);
		this.snoozeInterval   = cursor.getInt(11);
		this.snoozeTime       = cursor.getLong(12);
		this.snoozeCount      = cursor.getInt(13);
		this.repeatCount      = cursor.getInt(14);
		this.extraValue       = cursor.getInt(15);
		this.alarmKind        = cursor.getInt(16);
		this.optionsLength    = cursor.getInt(17);
		this.optionsData      = cursor.getBlob(18);
		this.rawDataLength    = cursor.getInt(19);
		this.rawData          = cursor.getBlob(20);
		this.setVolume(cursor.getInt(21));
		this.setRingDuration(cursor.getInt(22));
		cursor.getInt(23);
		if(!expanded) {
			this.timestamps       = AlarmDataHelpers.parseTimes(cursor.getString(24));
		}
		this.note             = cursor.getString(25);
		this.lastAction       = cursor.getLong(26);
		String surLocation	  = cursor.getString(27);
		ringtoneUri			  = cursor.getString(28);
		extraData			  = cursor.getString(29);
		parseLocation(surLocation);
		this.removeOldTimestamps();
		// flags is final, so it is assigned once, here at the end. Nothing above reads it:
		// setVolume and setRingDuration clamp only against maxVolume and ringTimeout, which are
		// read before them.
		this.flags = new AlarmFlags(this);
	}


	public BaseAlarm(Parcel parcel) {
		rowId           = parcel.readLong();
		alarmType       = parcel.readInt();
		hour            = parcel.readInt();
		minute          = parcel.readInt();


		int weekDays    = parcel.readInt();
		this.weekDays   = new AlarmAudio(weekDays, false);
		this.savedWeekDays = new AlarmAudio(weekDays, false);


		label           = parcel.readString();
		maxVolume       = parcel.readInt();
		setTime         = parcel.readLong();
		ringTimeout     = parcel.readInt();
		intervalData    = parcel.readInt();
		codeName        = parcel.readString();
		snoozeInterval  = parcel.readInt();
		snoozeTime      = parcel.readLong();
		snoozeCount     = parcel.readInt();
		repeatCount     = parcel.readInt();
		extraValue      = parcel.readInt();
		alarmKind       = parcel.readInt();


		optionsLength   = parcel.readInt();
		if(optionsLength > 0) {
			optionsData      = new byte[optionsLength];
			parcel.readByteArray(optionsData);
		}
		rawDataLength   = parcel.readInt();
		if(rawDataLength > 0) {
			rawData         = new byte[rawDataLength];
			parcel.readByteArray(rawData);
		}
		flags           = new AlarmFlags(this);
		setVolume(parcel.readInt());
		// ringTimeout was read earlier in this constructor, so the clamp in setRingDuration uses
		// the parcelled value.
		setRingDuration(parcel.readInt());
		// Placeholder int matching the 0 written in writeToParcel, read and discarded to keep
		// positions aligned.
		parcel.readInt();
		timestamps      = AlarmDataHelpers.parseTimes(parcel.readString());
		note            = parcel.readString();
		lastAction      = parcel.readLong();
		parseLocation(parcel.readString());
		// This overwrites the offset parseLocation just took from the location string. When the
		// string is empty, this int is the only source of timeOffset.
		timeOffset      = parcel.readInt();
		removeOldTimestamps();
		ringtoneUri = parcel.readString();
		extraData	= parcel.readString();
	}

	public final void parseLocation(String location) {
		// The expected format is "latitude;longitude;offset", as built by getLocationString. A
		// null, empty or separator-free string changes nothing.
		if (!TextUtils.isEmpty(location) && location.contains(";")) {
			String[] locationParts = new String[3];
			try {
				locationParts = location.split(";");
			}
			catch (Exception e) {
				ErrorReporter.getInstance().recordException(new Exception("Wrong location data: " + location));
			}
			try {
				double latitude = Double.parseDouble(locationParts[0]);
				double longitude = Double.parseDouble(locationParts[1]);
				// timeOffset is set before the coordinates are validated, so it is kept even when
				// the location is rejected. Fewer than three parts throws and is caught below.
				timeOffset = Integer.parseInt(locationParts[2]);
				if (!SunriseSunsetPreference.isValidLatitude(latitude)) {
					ErrorReporter.getInstance().recordException(new Exception("Wrong location latitude coordinates: " + location));
				}
				else if (!SunriseSunsetPreference.isValidLongitude(longitude)) {
					ErrorReporter.getInstance().recordException(new Exception("Wrong location longitude coordinates: " + location));
				}
				else {
					this.location = new GeoLocation(latitude, longitude);
				}
			}
			catch (Exception ex) {
				ErrorReporter.getInstance().recordException(new Exception("Wrong location coordinates: " + location));
			}
		}
	}


	// <editor-fold defaultstate="collapsed" desc="Parcelable">
	@Override
	public final int describeContents() {
		return 0;
	}


	/**
	 * The field order and types here must match BaseAlarm(Parcel) exactly, since the reader has no
	 * tags to resync on. Both arrays are written only when their length is non-zero, and the
	 * reader allocates only when the length is above 0.
	 */
	@Override
	public final void writeToParcel(Parcel parcel, int parcelFlags) {
		parcel.writeLong(rowId);
		parcel.writeInt(alarmType);
		parcel.writeInt(hour);
		parcel.writeInt(minute);
		parcel.writeInt(weekDays.mask);
		parcel.writeString(label);
		parcel.writeInt(maxVolume);
		parcel.writeLong(setTime);
		parcel.writeInt(ringTimeout);
		parcel.writeInt(intervalData);
		parcel.writeString(codeName);
		parcel.writeInt(snoozeInterval);
		parcel.writeLong(snoozeTime);
		parcel.writeInt(snoozeCount);
		parcel.writeInt(repeatCount);
		parcel.writeInt(extraValue);
		parcel.writeInt(alarmKind);
		parcel.writeInt(optionsLength);
		if (optionsLength != 0) {
			parcel.writeByteArray(optionsData);
		}
		parcel.writeInt(rawDataLength);
		if (rawDataLength != 0) {
			parcel.writeByteArray(rawData);
		}
		parcel.writeInt(getClampedVolume());
		parcel.writeInt(getRingDuration());
		parcel.writeInt(0);
		// Writing has a side effect: old timestamps are dropped from this object itself, not only
		// from the parcel.
		removeOldTimestamps();
		parcel.writeString(AlarmDataHelpers.joinTimes(getTimestamps()));
		parcel.writeString(note);
		parcel.writeLong(lastAction);
		parcel.writeString(getLocationString());
		parcel.writeInt(timeOffset);
		parcel.writeString(getRingtoneUri());
		parcel.writeString(extraData);
	}
	// </editor-fold>


	// <editor-fold defaultstate="collapsed" desc="Factory">
	public static BaseAlarm getNextAlarm(Context context) {
		AlarmDatabase db = new AlarmDatabase(context);

		if (db.hasActiveAlarms() && NotificationPrefs.isEnabledByDefault(context) && !AlarmPrefs.isAlarmsOff(context)) {
			new AlarmNotifier().showNextAlarm(db.getNextAlarmData(context), context);
		} else {
			// The bit tests select rows with flag 8 or 64 set and flag 16 clear. If none exist,
			// notification 2245 is cancelled.
			Cursor cursor = db.queryOrdered("alarms", AlarmColumns.COLUMNS,
					"( flag & 8 = 8 OR flag & 64 = 64 ) AND flag & 16 = 0 ", null,
					"snooze_time");
			boolean hasEnabledAlarm = cursor.moveToFirst();
			cursor.close();
			if (!hasEnabledAlarm) {
				NotificationManagerCompat.from(context).cancel(2245);
			}
		}

		Cursor cursor = db.getNextAlarm(1);
		BaseAlarm nextAlarm = null;

		if (cursor != null) {
			try {
				// Column 1 holds the alarm type, matching the cursor constructor. A factory
				// failure leaves the result null.
				nextAlarm = AlarmFactory.createFromCursor(cursor.getInt(1), context, cursor, false);
			} catch (AlarmException e) {
				e.printStackTrace();
			}

			if (nextAlarm != null && DebugLog.isLoggingEnabled(context)) {
				DebugLog.logMessage("Next [" + nextAlarm.alarmType + "] : " + nextAlarm.label + " @ "
						+ CalendarUtils.formatDateTime(nextAlarm.setTime) + " (" + CalendarUtils.formatDateTime(nextAlarm.snoozeTime) + ")");
			}

			cursor.close();
		}
		return nextAlarm;
	}
	// </editor-fold>


	public final static Creator<BaseAlarm> CREATOR = new Creator<BaseAlarm>() {
		@Override
		public BaseAlarm createFromParcel(Parcel parcel) {
			BaseAlarm baseAlarm = null;
			// Peek the alarm type (after the row id) and rewind so the subclass reads the whole parcel
			int initialPosition = parcel.dataPosition();
			parcel.readLong();
			int alarmType = parcel.readInt();
			// A type outside 0 to 10 matches no case, so this returns null rather than throwing.
			parcel.setDataPosition(initialPosition);
			switch (alarmType) {
				case 0:
					baseAlarm = new EverydayAlarm(parcel);
					break;
				case 1:
					baseAlarm = new WorkDaysAlarm(parcel);
					break;
				case 2:
					baseAlarm = new CyclicDeprecatedAlarm(parcel);
					break;
				case 3:
					baseAlarm = new TimerDeprecatedAlarm(parcel);
					break;
				case 4:
					baseAlarm = new AnyDeprecatedAlarm(parcel);
					break;
				case 5:
					baseAlarm = new QuickAlarmDeprecated(parcel);
					break;
				case 6:
					baseAlarm = new AnnualAlarm(parcel);
					break;
				case 7:
					baseAlarm = new CyclicAlarm(parcel);
					break;
				case 8:
					baseAlarm = new AnyAlarm(parcel);
					break;
				case 9:
					baseAlarm = new TimerAlarm(parcel);
					break;
				case 10:
					baseAlarm = new QuickAlarm(parcel);
					break;
			}
			return baseAlarm;
		}

		@Override
		public BaseAlarm[] newArray(int size) {
			return new BaseAlarm[size];
		}
	};


	// <editor-fold defaultstate="collapsed" desc="Checking alarm">
	public final String getTypeName() {
		switch (alarmType) {
			case 8:
				return "ANY";
			case 0:
				return "EVERYDAY";
			case 7:
				return "CYCLIC";
			case 9:
				return "TIMER";
			case 6:
				return "ANNUAL";
			case 10:
				return "QUICK";
			case 1:
				return "WORK_DAYS";
			default:
				return "UNKNOWN_" + alarmType;
		}
	}


	public static String getDisablerName(BaseAlarm alarm) {
		if (alarm.isCitation()) {
			return "Citation";
		}
		if (alarm.isMathProblem()) {
			return "Math problem";
		}
		if (alarm.alarmKind == 5) {
			return "1, 2, 3";
		}
		return "Ringtone";
	}


	public final boolean isSnoozed() {
		return setTime != snoozeTime;
	}


	public final boolean isAny() {
		return alarmType == 8;
	}


	public final boolean isCyclic() {
		return alarmType == 7;
	}


	public final boolean isTimer() {
		return alarmType == 9;
	}


	public final boolean isDisabler() {
		return isCitation() || isMathProblem() || alarmKind == 5;
	}


	public final boolean isCitation() {
		return alarmKind == 3;
	}


	public final boolean isMathProblem() {
		return alarmKind == 4;
	}


	public final boolean isQuick() {
		return alarmType == 10;
	}


	/** A quick alarm on dated days (not weekly) rings once per date and then ends. */
	public final boolean isOneShot() {
		return isQuick() && intervalData != 1;
	}


	public final boolean isRepeating() {
		return alarmType == 1 || alarmType == 0 || isCyclic() || isQuick() || isAny();
	}


	public final boolean isRepeatingByPrefs(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		if (preferences.getBoolean(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPapVtpbpzw, context), false)) {
			return isRepeating();
		}
		// With the preference off, only types 1 and 0 and daily or weekly cyclic alarms count as
		// repeating.
		return alarmType == 1 || alarmType == 0
				|| isCyclic() && new CyclicRepeat(intervalData).getIntervalType() == CyclicRepeat.IntervalType.DAILY
				|| isCyclic() && new CyclicRepeat(intervalData).getIntervalType() == CyclicRepeat.IntervalType.WEEKLY;
	}


	public final boolean isMonthlyCyclic() {
		if (!isCyclic()) {
			return false;
		}
		CyclicRepeat cyclicRepeat = new CyclicRepeat(intervalData);
		return cyclicRepeat.getIntervalType() == CyclicRepeat.IntervalType.MONTHLY;
	}


	public final boolean isDailyCyclic() {
		if (!isCyclic()) {
			return false;
		}
		CyclicRepeat cyclicRepeat = new CyclicRepeat(intervalData);
		// Only daily cycles longer than 30 days count here.
		return cyclicRepeat.getIntervalType() == CyclicRepeat.IntervalType.DAILY && cyclicRepeat.getIntervalRange() > 30;
	}


	public final boolean isAnnualCyclic() {
		if (!isCyclic()) {
			return false;
		}
		CyclicRepeat cyclicRepeat = new CyclicRepeat(intervalData);
		return cyclicRepeat.getIntervalType() == CyclicRepeat.IntervalType.ANNUAL;
	}


	public final boolean isMonthlyWeekdayCyclic() {
		if (!isCyclic()) {
			return false;
		}
		CyclicRepeat cyclicRepeat = new CyclicRepeat(intervalData);
		return cyclicRepeat.getIntervalType() == CyclicRepeat.IntervalType.DAY_OF_WEEK_IN_MONTH;
	}


	public final boolean isWakeupRequired() {
		return alarmType == 6
				|| isMonthlyCyclic()
				|| isDailyCyclic()
				|| flags.has(65536)
				|| isAnnualCyclic()
				|| snoozeCount > 7
				|| snoozeInterval > 1800000L
				|| flags.isSunTimeEnabled()
				|| isMonthlyWeekdayCyclic();
	}


	public final boolean isWithinSnooze(Context context, boolean trackTime) {
		long currentTimeMillis = System.currentTimeMillis();

		if (trackTime && DebugLog.isLoggingEnabled(context)) {
			DebugLog.logMessage("# Alarm: '" + label + "', " + (flags.has(256) ? "processed, " : "NOT processed, ") + (flags.has(4) ? "ended" : "NOT ended"));
			DebugLog.logMessage("Current time: " + CalendarUtils.formatDateTime(currentTimeMillis));
			DebugLog.logMessage("Set time: " + CalendarUtils.formatDateTime(setTime));
			DebugLog.logMessage("Snooze time: " + CalendarUtils.formatDateTime(snoozeTime));
			DebugLog.logMessage("Snooze time + alarm length + 5sec: " + CalendarUtils.formatDateTime(snoozeTime + ringTimeout + 5000L));
		}

		// The window runs from snoozeTime to snoozeTime + ringTimeout + 5 s. For example, the
		// default ringTimeout of 180000 gives 185 s.
		return flags.has(256)
				&& !flags.has(4)
				&& currentTimeMillis >= snoozeTime
				&& currentTimeMillis <= snoozeTime + ringTimeout + 5000L;
	}
	// </editor-fold>


	// <editor-fold defaultstate="collapsed" desc="Time">

	public final void findFreeTime(
		Calendar calendar,
		boolean checkForSnoozed,
		Context context) {
		// Each clash moves the time 5 s later, with at most 12 checks. After the 12th clash the
		// calendar ends 60 s after the start, and that last position is not checked.
		for (int i = 0; i < 12; ++i) {
			long currentTime = calendar.getTimeInMillis();

			String sql = checkForSnoozed ?
				"SELECT _id  FROM alarms WHERE _id <> " + this.rowId + " AND snooze_time = " + currentTime :
				"SELECT _id  FROM alarms WHERE _id <> " + this.rowId + " AND time = " + currentTime;


			Cursor cursor;
			// A string literal is interned, so every block synchronizing on "sync" shares this one
			// lock.
			synchronized ("sync") {
				cursor = AlarmDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery(sql, null);
			}
			int count = cursor.getCount();
			cursor.close();
			if (count == 0) {
				break;
			}
			if (!checkForSnoozed) {
				hour = calendar.get(Calendar.HOUR_OF_DAY);
				minute = calendar.get(Calendar.MINUTE);
			}
			calendar.setTimeInMillis(currentTime + 5000L);
		}
	}


	public final void setTime(int hour, int minute, Context context, boolean trackTime) {
		this.hour = hour;
		this.minute = minute;
		Calendar c = Calendar.getInstance();
		// The date and seconds of setTime are kept, and only hour and minute are replaced. Any
		// snooze is cleared.
		c.setTimeInMillis(setTime);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		setTime = c.getTimeInMillis();
		snoozeTime = setTime;
		scheduleAlarm(context, trackTime);
	}


	public final Calendar computeNextTime(Context context, boolean checkForSnoozed) {
		Calendar c = Calendar.getInstance();
		computeTime(c, checkForSnoozed, context);
		// Skipped days are retried at most 50 times, each starting from the rejected time. After
		// that the last computed time is returned even if it still matches.
		for (int i = 0; i < 50; ++i) {
			if (matchesTime(c.getTimeInMillis())) {
				computeTime(c, checkForSnoozed, context);
			} else {
				break;
			}
		}
		return c;
	}


	public final void computeTime(
		Calendar calendar,
		boolean checkForSnoozed,
		Context context) {
		int alarmHour = hour;
		int alarmMinute = minute;
		AlarmAudio week = weekDays;

		AppGlobals.clearSeconds(calendar);
		int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		int currentMinute = calendar.get(Calendar.MINUTE);
		if (alarmHour < currentHour || alarmHour == currentHour && alarmMinute <= currentMinute) {
			calendar.add(Calendar.DATE, 1);
		}
		calendar.set(Calendar.HOUR_OF_DAY, alarmHour);
		calendar.set(Calendar.MINUTE, alarmMinute);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		// Day index with Monday as 0
		int dayIndex = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		int daysToAdd;
		// An empty mask means no weekday restriction, so no days are added. If the mask has no
		// match within 7 days, the loop stops at 7 and a full week is added.
		if (week.mask == 0) {
			daysToAdd = -1;
		} else {
			for (daysToAdd = 0; daysToAdd < 7 && !week.isDaySet((dayIndex + daysToAdd) % 7); daysToAdd++) {
			}
		}
		if (daysToAdd > 0) {
			calendar.add(Calendar.DAY_OF_WEEK, daysToAdd);
		}

		// For sun-time alarms this replaces the time set above and rewrites hour and minute, so
		// the next computeTime starts from the sun-based time.
		applyLocationOffset(calendar);

		if (checkForSnoozed) {
			findFreeTime(calendar, false, context);
		}
	}


	public final void addTimestamp(Context context) {
		ArrayList<Long> timestamps = AlarmDataHelpers.toList(getTimestamps());
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(setTime);
		CalendarUtils.clearTime(c);
		// Only the day start of setTime is stored. Adding the same day twice keeps both entries.
		timestamps.add(c.getTimeInMillis());

		Collections.sort(timestamps);
		this.timestamps = AlarmDataHelpers.toArray(timestamps);
		onScheduleChanged(context, false);
		saveToDatabase(context);
	}


	/** Skipping is offered, as in the next-alarm notice, for a repeating alarm that is not snoozed. */
	public final boolean canSkip(Context context) {
		return isRepeatingByPrefs(context) && !isSnoozed();
	}


	/** Skips the coming ring: its day joins the skipped days and the alarm is saved. */
	public final void skipNextAlarm(Context context) {
		addTimestamp(context);
	}


	/** Bit 1 switches the alarm on; switching it on recomputes the next ring time. */
	public final void setAlarmEnabled(Context context, boolean enabled) {
		flags.setFlagBits(1, enabled);
		if (enabled) {
			onScheduleChanged(context, false);
		}
	}


	public final boolean matchesTime(long timeInMillis) {
		long[] timestamps = getTimestamps();

		if (timestamps != null && timestamps.length != 0) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(timeInMillis);
			CalendarUtils.clearTime(c);
			long cleanedTime = c.getTimeInMillis();
			for (int i = 0; i < timestamps.length; ++i) {
				if (cleanedTime == timestamps[i]) {
					return true;
				}
				// A stored day start one hour off still matches, as happens when the stored
				// midnight and today's midnight straddle a daylight-saving change.
				if (cleanedTime == timestamps[i] - 3600000L) {
					return true;
				}
				if (cleanedTime == timestamps[i] + 3600000L) {
					return true;
				}
			}
		}
		return false;
	}
	// </editor-fold>


	// <editor-fold defaultstate="collapsed" desc="Time getters/checkers">
	public final boolean filterFutureTimes(BaseActivity activity) {
		long[] timestamps = getTimestamps();
		if (timestamps != null && timestamps.length != 0) {
			int fullTimestamps = timestamps.length;

			Calendar cleanedCalendar = Calendar.getInstance();
			CalendarUtils.clearTime(cleanedCalendar);
			long cleanedTimeMillis = cleanedCalendar.getTimeInMillis();

			ArrayList<Long> futureTimestamps = new ArrayList<Long>();
			Calendar calendar = Calendar.getInstance();
			boolean hasFutures = false;

			for (int i = 0; i < timestamps.length; i++) {
				long timestamp = timestamps[i];

				// Later days are always kept. Today is kept only while the alarm's hour and minute
				// are still ahead, and the current minute counts as past.
				if (timestamp > cleanedTimeMillis) {
					hasFutures = true;
					futureTimestamps.add(timestamp);
				} else if (timestamp == cleanedTimeMillis) {
					if (calendar.get(Calendar.HOUR_OF_DAY) < hour
							|| hour == calendar.get(Calendar.HOUR_OF_DAY)
							&& calendar.get(Calendar.MINUTE) < minute) {
						futureTimestamps.add(timestamps[i]);
						hasFutures = true;
					}
				}
			}

			int filteredTimestampsLength = futureTimestamps.size();
			this.timestamps = AlarmDataHelpers.toArray(futureTimestamps);
			// The database is written only when entries were actually removed.
			if (fullTimestamps != filteredTimestampsLength) {
				saveToDatabase(activity);
			}
			return hasFutures;
		}
		return false;
	}
	// </editor-fold>


	public final void removeOldTimestamps() {
		long[] timestamps = getTimestamps();
		if (timestamps == null || timestamps.length == 0) {
			return;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -1);
		CalendarUtils.clearTime(calendar);
		// The threshold is the start of yesterday, and only later values are kept. Yesterday's own
		// day start is therefore dropped.
		long threshold = calendar.getTimeInMillis();

		ArrayList<Long> recentTimestamps = new ArrayList<Long>();
		for (int i = 0; i < timestamps.length; i++) {
			if (timestamps[i] > threshold) {
				recentTimestamps.add(timestamps[i]);
			}
		}
		this.timestamps = AlarmDataHelpers.toArray(recentTimestamps);
	}


	public final int getClampedVolume() {
		// The range is 0 to 100, then capped at maxVolume. For example, volume 90 with maxVolume
		// 80 gives 80.
		if(volume < 0) {
			return 0;
		}
		else if(volume > 100) {
			return 100;
		}
		else if(volume > maxVolume) {
			return maxVolume;
		}
		else {
			return volume;
		}
	}


	public final void setVolume(int volume) {
		// maxVolume must already be set, as the clamp reads it.
		if(volume < 0) {
			this.volume = 0;
		}
		else if(volume > 100) {
			this.volume = 100;
		}
		else if(volume > maxVolume) {
			this.volume = maxVolume;
		}
		else {
			this.volume = volume;
		}
	}


	/**
	 * The dismiss options of the alarm's kind: fresh ones when renew is set, else the ones stored
	 * on the alarm. Kinds without options give null.
	 */
	public final IAlarmDisablerOptions getDisablerOptions(boolean renew, Context context) {
		if (isCitation()) {
			return renew ? new CitationOptions(context) : CitationOptions.fromBytes(optionsData, context);
		}
		if (isMathProblem()) {
			return renew ? new MathProblemOptions() : MathProblemOptions.fromBytes(optionsData);
		}
		return null;
	}


	public final void setOptions(IAlarmDisablerOptions options) {
		this.optionsData = ParcelUtils.toBytes(options);
		// The length tracks the array, so a null result writes length 0 and no array to the
		// parcel.
		if (optionsData != null) {
			optionsLength = optionsData.length;
		} else {
			optionsLength = 0;
		}
	}


	@Deprecated
	public final void setOptionsParcelable(Parcelable options) {
		setRawData(ParcelUtils.toBytes(options));
	}


	public void setRawData(byte[] rawData) {
		this.rawData = rawData;
		// A null array gives length 0, and writeToParcel then writes no bytes for it.
		if (rawData != null) {
			this.rawDataLength = rawData.length;
		} else {
			this.rawDataLength = 0;
		}
	}


	public String getDisplayText(Context context) {
		String text = getStatusText(context);
		return text != null ? text : b0_2.getTimeUntilText(snoozeTime, context);
	}


	// <editor-fold defaultstate="collapsed" desc="Checking/getting labels">
	public final String getStatusText(Context context) {
		// A snooze is detected only by snoozeTime differing from setTime.
		if (isSnoozed()) {
			String countdownText;
			long timeLeft = snoozeTime - System.currentTimeMillis();
			Duration duration = new Duration(timeLeft);
			int remainingMinutes = duration.minutes;
			// This zero-minutes case applies only when less than an hour remains.
			if (remainingMinutes == 0 && duration.hours < 1) {
				String part1 = AppUtils.getLocalizedString(StringIds.jslauSshajawh, context);
				String part2 = AppUtils.getLocalizedString(StringIds.uldbTxfgOxwMjbjrn, context);
				countdownText = part1 + "\n" + part2;
			} else if (duration.hours >= 1) {
				String part1 = AppUtils.getLocalizedString(StringIds.jslauSshajawh, context);
				String part2 = AppUtils.getLocalizedString(StringIds.jizdb, context);
				context.getApplicationContext();
				String hoursText = ((AppUtils) SharedFormatter.getInstance().formatter).getHourText(duration.hours, context);
				context.getApplicationContext();
				String minutesText = ((AppUtils) SharedFormatter.getInstance().formatter).getMinuteText(duration.minutes, context);
				countdownText = part1 + " - " + part2 + " " + hoursText + " " + minutesText;
			} else if (remainingMinutes >= 1) {
				String part1 = AppUtils.getLocalizedString(StringIds.jslauSshajawh, context);
				String part2 = AppUtils.getLocalizedString(StringIds.jizdb, context);
				context.getApplicationContext();
				String minutesText = ((AppUtils) SharedFormatter.getInstance().formatter).getMinuteText(duration.minutes, context);
				countdownText = part1 + " - " + part2 + " " + minutesText;
			} else {
				countdownText = AppUtils.getLocalizedString(StringIds.jslauSshajawh, context);
			}
			return countdownText;
		} else {
			// With no snooze, flags 8, 32 and 4 are tested in this priority. Null lets
			// getDisplayText fall back to the time text.
			if (flags.has(8)) {
				return AppUtils.getLocalizedString(StringIds.jslauMnleov, context);
			}
			if (flags.has(32)) {
				return AppUtils.getLocalizedString(StringIds.jslauNtmEhwlvhtb, context);
			}
			if (flags.has(4)) {
				return AppUtils.getLocalizedString(StringIds.jslauEswqn, context);
			}
			return null;
		}
	}


	public final Class<?> getReceiverClass(Context context) {
		if (isCitation()) {
			try {
				// The options are decoded only to validate them. Bad data falls back to the plain
				// alarm activity instead of throwing.
				CitationOptions.fromBytes(optionsData, context);
			} catch (Exception e) {
				if (DebugLog.isLoggingEnabled(context)) {
					DebugLog.logException(e, "E003: Incorrect citation disabler data.");
				}
				return AlarmClockApplication.instance.components.alarmActivityClass;
			}
			return AlarmClockApplication.instance.components.citationActivityClass;
		}
		if (isMathProblem()) {
			try {
				MathProblemOptions.fromBytes(optionsData);
			} catch (Exception e) {
				if (DebugLog.isLoggingEnabled(context)) {
					DebugLog.logException(e, "E004: Incorrect math problem disabler data.");
				}
				return AlarmClockApplication.instance.components.alarmActivityClass;
			}
			return AlarmClockApplication.instance.components.mathProblemActivityClass;
		}
		if (alarmKind == 5) {
			return AlarmClockApplication.instance.components.rhythmicTapActivityClass;
		}
		return AlarmClockApplication.instance.components.alarmActivityClass;
	}


	public final String getSunTimeLabel(Context context) {
		if (flags.isSunTimeEnabled() && location != null) {
			String sunTimeText = "";
			if (flags.has(131072)) {
				sunTimeText = context.getString(PreferenceStringIds.cx_preferences_sunrisesunset_Dawn);
			} else if (flags.has(262144)) {
				sunTimeText = context.getString(PreferenceStringIds.cx_preferences_sunrisesunset_Sunrise);
			} else if (flags.has(524288)) {
				sunTimeText = context.getString(PreferenceStringIds.cx_preferences_sunrisesunset_Sunset);
			} else if (flags.has(1048576)) {
				sunTimeText = context.getString(PreferenceStringIds.cx_preferences_sunrisesunset_Dusk);
			}
			if (!TextUtils.isEmpty(sunTimeText)) {
				if (timeOffset == 0) {
					return "\n" + sunTimeText;
				} else {
					// timeOffset is in minutes
					int hoursOffset = Math.abs(timeOffset / 60);
					int minutesOffset = Math.abs(timeOffset % 60);
					String offsetLabel = "";
					if (hoursOffset > 0) {
						if (minutesOffset == 0) {
							offsetLabel += (hoursOffset + context.getString(StringIds.cx_utils_calendar_short_hour));
						} else {
							offsetLabel += (hoursOffset + context.getString(StringIds.cx_utils_calendar_short_hour) + " " + minutesOffset + context.getString(StringIds.cx_utils_calendar_short_minutes));
						}
					} else {
						offsetLabel += (minutesOffset + context.getString(StringIds.cx_utils_calendar_short_minutes));
					}
					return "\n" + sunTimeText + " [" + (timeOffset > 0 ? "+" : "-") + offsetLabel + "]";
				}
			}
		}
		return "";
	}

	public String getRingtoneUri() {
		return ringtoneUri;
	}
	// </editor-fold>


	// <editor-fold defaultstate="collapsed" desc="Getters/setters">
	public final long[] getTimestamps() {
		// Never returns null, so callers can read length directly.
		if (timestamps == null) {
			return new long[]{};
		}
		return timestamps;
	}

	public final String getLocationString() {
		if (location != null) {
			return location.latitude.toString() + ";" + location.longitude.toString() + ";" + timeOffset;
		}
		return "";
	}
	// </editor-fold>


	// <editor-fold defaultstate="collapsed" desc="Database/parcelable">
	public final void reloadFromCursor(int alarmType, Context context, Cursor cursor) {
		this.alarmType   = alarmType;
		this.hour        = cursor.getInt(2);
		this.minute      = cursor.getInt(3);


		int weekDays = cursor.getInt(4);
		this.weekDays    = new AlarmAudio(weekDays, AppUtils.isUsUnitsEnabled(context));
		savedWeekDays    = new AlarmAudio(weekDays, AppUtils.isUsUnitsEnabled(context));


		this.label            = cursor.getString(5);
		this.maxVolume        = cursor.getInt(6);
		this.setTime          = cursor.getLong(7);
		this.ringTimeout      = cursor.getInt(8);
		this.intervalData     = cursor.getInt(9);
		this.codeName         = cursor.getString(10);
		this.snoozeInterval   = cursor.getInt(11);
		this.snoozeTime       = cursor.getLong(12);
		this.snoozeCount      = cursor.getInt(13);
		this.repeatCount      = cursor.getInt(14);
		this.extraValue       = cursor.getInt(15);
		this.alarmKind        = cursor.getInt(16);
		this.optionsLength    = cursor.getInt(17);
		this.optionsData      = cursor.getBlob(18);
		// Columns 19 and 20 are not read here, so rawData and rawDataLength keep their current
		// values. rowId and flags are also left unchanged.
		this.setVolume(cursor.getInt(21));
		this.setRingDuration(cursor.getInt(22));
		cursor.getInt(23);
		this.timestamps       = AlarmDataHelpers.parseTimes(cursor.getString(24));
		this.note             = cursor.getString(25);
		this.lastAction       = cursor.getLong(26);
		String surLocation	  = cursor.getString(27);
		ringtoneUri			  = cursor.getString(28);
		extraData			  = cursor.getString(29);
		parseLocation(surLocation);
		this.removeOldTimestamps();
	}


	public final void saveToDatabase(Context context) {
		new AlarmDatabase(context).updateAlarm(this);
	}

	public final void applyLocationOffset(Calendar calendar) {
		if (flags.isSunTimeEnabled() && location != null) {
			TimeZone timeZone = TimeZone.getDefault();
			Calendar resultCalendar;
			SunCalculator sunCalc = new SunCalculator(location, timeZone);
			// Only the first matching sun flag is used, in this order.
			if (flags.has(131072)) {
				resultCalendar = sunCalc.calculate(SunEvent.DAWN_DUSK, calendar, true);
				calendar.setTimeInMillis(SunCalculator.adjustToDate(resultCalendar, calendar).getTimeInMillis());
			} else if (flags.has(262144)) {
				resultCalendar = sunCalc.calculate(SunEvent.SUNRISE_SUNSET, calendar, true);
				calendar.setTimeInMillis(SunCalculator.adjustToDate(resultCalendar, calendar).getTimeInMillis());
			} else if (flags.has(524288)) {
				resultCalendar = sunCalc.calculate(SunEvent.SUNRISE_SUNSET, calendar, false);
				calendar.setTimeInMillis(SunCalculator.adjustToDate(resultCalendar, calendar).getTimeInMillis());
			} else if (flags.has(1048576)) {
				resultCalendar = sunCalc.calculate(SunEvent.DAWN_DUSK, calendar, false);
				calendar.setTimeInMillis(SunCalculator.adjustToDate(resultCalendar, calendar).getTimeInMillis());
			}
			// timeOffset is in minutes and may be negative. It is applied after the sun event is
			// placed on the calendar's date.
			calendar.add(Calendar.MINUTE, timeOffset);
			hour = calendar.get(Calendar.HOUR_OF_DAY);
			minute = calendar.get(Calendar.MINUTE);
		}
	}
	// </editor-fold>


	// <editor-fold defaultstate="collapsed" desc="Setters">
	public final void applyData(AlarmData alarmData) {
		// ringTimeout and maxVolume are assigned before setVolume and setRingDuration because
		// those setters clamp against them.
		this.ringTimeout = alarmData.length;
		this.codeName = alarmData.ringtone;
		this.note = "";
		this.maxVolume = alarmData.volume;
		this.flags.set(4096, (alarmData.flags & 0x1000L) == 4096L);
		setVolume(alarmData.startVolume);
		setRingDuration(alarmData.increasingTime);
		this.flags.set(128, (alarmData.flags & 0x80L) == 128L);
		this.flags.set(2048, (alarmData.flags & 0x800L) == 2048L);
		this.flags.set(1024, (alarmData.flags & 0x400L) == 1024L);
		this.flags.setAutoRing((alarmData.flags & 2L) == 2L);
		this.snoozeInterval = alarmData.snoozeLength;
		// repeatCount and snoozeCount are both set from the one snooze count.
		this.repeatCount = this.snoozeCount = alarmData.snoozeCount;
	}


	public final void setWeekDays(int weekDays, Context context) {
		// Only weekDays is replaced, and savedWeekDays keeps its loaded mask.
		this.weekDays = new AlarmAudio(weekDays, AppUtils.isUsUnitsEnabled(context));
		scheduleAlarm(context, true);
	}


	public final void setRingDuration(int value) {
		if(value < 5000) {
			this.ringDuration = 5000;
		}
		else if(value > ringTimeout) {
			this.ringDuration = ringTimeout;
		}
		else {
			this.ringDuration = value;
		}
	}
	// </editor-fold>


	public abstract String getTitle(Context context);

	public abstract void scheduleAlarm(Context context, boolean saveToDb);

	public abstract void onScheduleChanged(Context context, boolean save);

	public abstract void cancelAlarm(Context context);
}
