/*
 * Writes any subclass into a Parcel by reflection. Each @ParcelField field, taken in name order
 * from ParcelUtils, is written according to its declared type. A SmartParcelable field becomes a
 * back-reference when an equal object was already written in the same pass. The class name goes
 * first unless isPendingFragment is true. Reading through ParcelUtils.readFields only lines up if
 * it walks the same fields and adds objects to the shared list at the same points.
 */
package com.drabedex.utils.system.android.parcelable;

import android.os.Parcel;

import com.drabedex.android.app.BaseFragmentChanger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.alarm.disabler.AlarmStarter;
import exceptions.ParcelException;
import parcel.ParcelField;
import parcel.ReflectiveCreator;

public class BaseParcelable implements SmartParcelable {

  /**
   * PendingDialog overrides this to return true even though it is not a PendingFragment.
   */
  public boolean isPendingFragment() {
    return this instanceof BaseFragmentChanger.PendingFragment;
  }

  @Override
  public final void writeFields(Parcel parcel, AlarmStarter extras) {
    if (!isPendingFragment()) {
      parcel.writeString(getClass().getName());
    }
    Class[] annotationClasses = {ParcelField.class};
    Class<?> parcelableClass = getClass();
    try {
      // A top-level write via writeToParcel passes null, so it gets its own AlarmStarter.
      if (extras == null) {
        extras = new AlarmStarter();
      }
      ParcelUtils.ParcelInfo info = ParcelUtils.getParcelInfo(parcelableClass);
      ArrayList writtenObjects = (ArrayList) extras.extras;
      // The object is added before its fields, so a field that points back to it (a cycle) is
      // written as an index instead of recursing. readFields adds the target at the same point, so
      // the indices match.
      writtenObjects.add(this);
      for (ParcelUtils.ParcelFieldInfo fieldInfo : (List<ParcelUtils.ParcelFieldInfo>) info.getParcelFields2(annotationClasses)) {
        try {
          Field field = fieldInfo.field;
          if (!field.isAccessible()) {
            field.setAccessible(true);
          }
          Object value = field.get(this);
          if (fieldInfo.isSmartParcelable) {
            // 103 = null, 101 = index of an already written object, 100 = object follows
            if (value == null) {
              parcel.writeInt(103);
              continue;
            }
            // indexOf compares with equals, so an equal but distinct object is also written as a
            // back-reference. If it equals the object at index 0, the output is 101 followed by 0,
            // and it reads back as that shared instance.
            int index = writtenObjects.indexOf(value);
            if (index != -1) {
              parcel.writeInt(101);
              parcel.writeInt(index);
              continue;
            }
            parcel.writeInt(100);
            // The runtime class name is needed only when the declared type is an interface,
            // because the reader cannot derive the class from the field type.
            if (fieldInfo.isInterfaceType) {
              parcel.writeString(value.getClass().getName());
            }
            ParcelUtils.writeSmartParcelable(parcel, (SmartParcelable) value, extras);
            continue;
          }
          Class<?> fieldType = fieldInfo.fieldType;
          if (fieldType == String.class) {
            parcel.writeString((String) value);
          } else if (fieldType == int.class) {
            parcel.writeInt(value != null ? (Integer) value : 0);
          } else if (fieldType == long.class) {
            parcel.writeLong(value != null ? (Long) value : 0L);
          } else if (fieldType == double.class) {
            parcel.writeDouble(value != null ? (Double) value : 0.0);
          } else if (fieldType == float.class) {
            parcel.writeFloat(value != null ? (Float) value : 0.0F);
          } else if (fieldInfo.isCollection) {
            ParcelUtils.writeCollection(parcel, (Collection) value, extras);
          } else {
            // A Set held in an Object field, for example, is copied into an ArrayList before
            // writeValue, so it reads back as a list.
            if (value instanceof Collection && !(value instanceof List)) {
              value = new ArrayList((Collection) value);
            }
            parcel.writeValue(value);
          }
        } catch (Exception e) {
          throw new ParcelException("Can't write field = " + fieldInfo.fieldName, e);
        }
      }
    } catch (Exception e) {
      throw new ParcelException("Can't create parcel from ".concat(parcelableClass.getName()), e);
    }
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // flags is ignored, and the write starts without a shared AlarmStarter.
    writeFields(dest, null);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  public static final ReflectiveCreator CREATOR = new ReflectiveCreator(null, ParcelField.class);
}
