/*
 * ArrayList that writes itself through ParcelUtils.writeCollection and is rebuilt by its CREATOR
 * from ParcelUtils.readArrayList. It can sit in a SmartParcelable field or go straight into a
 * Parcel.
 */
package com.drabedex.utils.system.android.parcelable;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collection;

import app.alarm.disabler.AlarmStarter;
import exceptions.ParcelException;
import parcel.SmartCreator;

public class ParcelableArrayList<E> extends ArrayList<E> implements ParcelableCollection<E> {

  @Override
  public final void writeFields(Parcel parcel, AlarmStarter extras) {
    // Passes on the caller's AlarmStarter, so back-references can span the enclosing object and
    // the list's elements.
    ParcelUtils.writeCollection(parcel, this, extras);
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Passes null, so each BaseParcelable element creates its own AlarmStarter, and
    // back-references do not reach across elements.
    ParcelUtils.writeCollection(dest, this, null);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  public ParcelableArrayList() {
  }

  public static final SmartCreator<ParcelableArrayList> CREATOR =
      new SmartCreator() {

        // Any read failure is printed and then rethrown wrapped in ParcelException.
        ParcelableArrayList read(Parcel parcel, AlarmStarter extras) {
          try {
            ArrayList array = ParcelUtils.readArrayList(parcel, extras);
            return new ParcelableArrayList(array);
          } catch (Exception e) {
            e.printStackTrace();
            throw new ParcelException(e);
          }
        }

        @Override
        public final SmartParcelable create(Parcel parcel, AlarmStarter extras) {
          return read(parcel, extras);
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
          // The loader-less variant builds an AlarmStarter with no arguments.
          return read(parcel, new AlarmStarter());
        }

        @Override
        public final Object[] newArray(int size) {
          return new ParcelableArrayList[size];
        }

        @Override
        public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
          // The caller's loader is handed to the AlarmStarter used for this read.
          return read(parcel, new AlarmStarter(loader));
        }
      };

  public ParcelableArrayList(Collection c) {
    super(c);
  }
}
