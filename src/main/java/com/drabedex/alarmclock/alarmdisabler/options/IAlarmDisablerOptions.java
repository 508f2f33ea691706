package com.drabedex.alarmclock.alarmdisabler.options;

import android.os.Parcelable;

/**
 * Settings of a dismiss method. They are stored on the alarm as the bytes of their parcel.
 */
public interface IAlarmDisablerOptions extends Parcelable {
}
