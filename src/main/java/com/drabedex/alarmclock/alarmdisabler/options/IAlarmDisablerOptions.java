package com.drabedex.alarmclock.alarmdisabler.options;

import android.os.Parcelable;

/** Settings of an alarm's dismiss method, stored as parcel bytes in the alarm row. */
public interface IAlarmDisablerOptions extends Parcelable {
}
