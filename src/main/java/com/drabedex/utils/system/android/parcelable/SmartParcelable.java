/*
 * Parcelable that writes its fields into a parcel using an AlarmStarter shared across one write.
 */
package com.drabedex.utils.system.android.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import app.alarm.disabler.AlarmStarter;

/**
 * Parcable with custom methods
 */
public interface SmartParcelable extends Parcelable {
  void writeFields(Parcel parcel, AlarmStarter extras);
}
