/*
 * Reflection helpers behind SmartParcelable. They cache, per class, the name-sorted list of
 * annotated fields and the CREATOR, and they read fields back in the order BaseParcelable writes
 * them. Collections are encoded as a length, the first element's class name and then the elements.
 * The AlarmStarter passed through every call supplies the class loader in target, and in extras
 * the list of objects already handled, which turns 101 back-reference indices into objects.
 */
package com.drabedex.utils.system.android.parcelable;

import android.os.Parcel;

import androidx.datastore.preferences.protobuf.StringBuilderHelpers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.alarm.disabler.AlarmStarter;
import exceptions.ParcelException;
import parcel.SmartCreator;

public final class ParcelUtils {

  /**
   * Per-class metadata; fields and creator are filled lazily on first use.
   */
  public final static class ParcelInfo {
    public ArrayList fields;
    public SmartCreator creator;
    public final Class<?> type;

    public ParcelInfo(Class<?> type) {
      this.type = type;
      type.isInterface();
    }

    /**
     * The field list is built once under the lock, and the annotation arguments of later calls are
     * ignored. An empty annotation list throws only on the first call.
     */
    public synchronized List<ParcelFieldInfo> getParcelFields2(
        Class<? extends Annotation>... annotationClasses) {
      if (fields == null) {
        if (annotationClasses == null || annotationClasses.length == 0) {
          throw new ParcelException(
              "getParcelFields() - AnnotationClasses can't by empty");
        }
        List<ParcelFieldInfo> parcelFields = new ArrayList<ParcelFieldInfo>();
        Class<?> currentClass = type;
        // Walks up through every superclass, so inherited annotated fields are included.
        while (currentClass != null) {
          Field[] fieldsFromClass = currentClass.getDeclaredFields();

          for (Field field : fieldsFromClass) {
            for (Class<? extends Annotation> aClass : annotationClasses) {
              if (field.getAnnotation(aClass) != null) {
                parcelFields.add(new ParcelFieldInfo(field));
                // The break keeps a field that carries several of the annotations from being added
                // twice.
                break;
              }
            }
          }
          currentClass = currentClass.getSuperclass();
        }
        // Sorting by name fixes the order whatever getDeclaredFields returns. The sort is stable,
        // so a subclass field comes before a superclass field with the same name.
        Collections.sort(parcelFields);
        fields = (ArrayList) parcelFields;
      }
      return fields;
    }
  }

  /**
   * Flags describe the declared field type, not the runtime value.
   */
  public static final class ParcelFieldInfo implements Comparable {
    public final Field field;

    public final Class<?> fieldType;

    public final boolean isCollection;

    /**
     * Tested before isCollection in both readFields and BaseParcelable.writeFields, so a type that
     * is both follows the SmartParcelable path.
     */
    public final boolean isSmartParcelable;

    /**
     * Field name
     */
    public final String fieldName;

    public final boolean isInterfaceType;

    /**
     * Cached ParcelInfo of the declared type, used only on the non-interface read path.
     */
    public ParcelInfo infoOfType;

    public ParcelFieldInfo(Field field) {
      this.field = field;
      this.fieldType = field.getType();
      this.isCollection = Collection.class.isAssignableFrom(fieldType);
      this.isSmartParcelable = SmartParcelable.class.isAssignableFrom(fieldType);
      this.fieldName = field.getName();
      this.isInterfaceType = fieldType.isInterface();
    }

    @Override
    public int compareTo(Object o) {
      ParcelFieldInfo f = (ParcelFieldInfo) o;
      return fieldName.compareTo(f.fieldName);
    }

    @Override
    public String toString() {
      return "FieldInfo{" +
          "field=" + field.getName() +
          ", isBaseParcelable=" + isSmartParcelable +
          ", isCollection=" + isCollection +
          '}';
    }
  }

  /**
   * One entry per class, created on first request and never removed.
   */
  public static final HashMap<Class<?>, ParcelInfo> infoCache = new HashMap<Class<?>, ParcelInfo>();

  public static ParcelInfo getParcelInfo(Class<?> clazz) {
    if (infoCache.containsKey(clazz)) {
      return infoCache.get(clazz);
    } else {
      ParcelInfo info = new ParcelInfo(clazz);
      infoCache.put(clazz, info);
      return info;
    }
  }

  public static SmartParcelable readSmartParcelable(Parcel parcel, ParcelInfo info,
      AlarmStarter extras) throws IllegalAccessException, NoSuchFieldException {
    Class<?> type = info.type;
    SmartCreator creator;
    try {
      if (info.creator == null) {
        // getField also finds public fields inherited from superclasses, so a subclass without its
        // own CREATOR uses the nearest one, such as BaseParcelable.CREATOR.
        Field field = type.getField("CREATOR");
        info.creator = (SmartCreator) field.get(null);
      }
      creator = info.creator;
    } catch (Exception e) {
      throw new ParcelException("No CREATOR in " + type.getName(), e);
    }
    // Errors raised by the creator itself are not wrapped here.
    return creator.create(parcel, extras);
  }

  public static ArrayList readArrayList(Parcel parcel, AlarmStarter extras)
      throws NoSuchFieldException, IllegalAccessException, ClassNotFoundException {
    // Mirrors writeCollection: -1 means null and 0 an empty list. A list of three is read as 3, a
    // class name, then three records.
    int size = parcel.readInt();
    if (size == -1) {
      return null;
    } else if (size == 0) {
      return new ArrayList();
    }

    String type = parcel.readString();
    // The class is loaded even for plain lists, so the name must be loadable from the loader in
    // extras.target.
    Class<?> clazz = ((ClassLoader) extras.target).loadClass(type);

    ParcelInfo clazzInfo = getParcelInfo(clazz);
    // Every element is read with the creator of the first element's class.
    if (SmartParcelable.class.isAssignableFrom(clazz)) {
      ArrayList list = new ArrayList(size);
      while (size-- > 0) {
        SmartParcelable parcelable = readSmartParcelable(parcel, clazzInfo, extras);
        list.add(parcelable);
      }
      return list;
    }
    return parcel.readArrayList((ClassLoader) extras.target);
  }

  public static void readFields(SmartParcelable parcelable, Parcel parcel, AlarmStarter extras,
      Class... annotationClasses)
      throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException {
    ArrayList allocatedData = (ArrayList) extras.extras;
    // Added before its fields so that 101 indices resolve to the same positions the writer used.
    allocatedData.add(parcelable);
    Class parcelableClass = parcelable.getClass();
    ParcelInfo info = getParcelInfo(parcelableClass);
    for (ParcelFieldInfo parcelFieldInfo : (List<ParcelFieldInfo>) info.getParcelFields2(annotationClasses)) {
      Field f = null;

      try {
        boolean isAccessible = parcelFieldInfo.field.isAccessible();
        f = parcelFieldInfo.field;
        if (!isAccessible) {
          f.setAccessible(true);
        }
        boolean isSmartParcelable = parcelFieldInfo.isSmartParcelable;

        ClassLoader cl = (ClassLoader) extras.target;
        Class<?> fieldType = parcelFieldInfo.fieldType;
        if (isSmartParcelable) {

          // 103 = null, 101 = index of an already read object, otherwise the object follows
          int objIndex = parcel.readInt();
          if (objIndex == 103) {
            f.set(parcelable, null);
          } else if (objIndex == 101) {
            int fieldIndex = parcel.readInt();

            // The index points into the objects read so far in this pass.
            Object obj = allocatedData.get(fieldIndex);
            f.set(parcelable, obj);
          } else {
            if (parcelFieldInfo.isInterfaceType) {
              String type = parcel.readString();
              Class<?> clazz = cl.loadClass(type);
              ParcelInfo typeInfo = getParcelInfo(clazz);
              f.set(parcelable, readSmartParcelable(parcel, typeInfo, extras));
            } else {

              if (parcelFieldInfo.infoOfType == null) {
                parcelFieldInfo.infoOfType = getParcelInfo(fieldType);
              }
              f.set(parcelable, readSmartParcelable(parcel, parcelFieldInfo.infoOfType, extras));
            }
          }
        } else {
          Object toSet;
          if (fieldType == String.class) {
            toSet = parcel.readString();
          } else if (fieldType == int.class) {
            toSet = parcel.readInt();
          } else if (fieldType == long.class) {
            toSet = parcel.readLong();
          } else if (fieldType == double.class) {
            toSet = parcel.readDouble();
          } else if (fieldType == float.class) {
            toSet = parcel.readFloat();
          } else if (parcelFieldInfo.isCollection) {
            toSet = readArrayList(parcel, extras);
          } else {
            // Any other value is read with readValue using the loader from extras.target.
            toSet = parcel.readValue(cl);
          }
          f.set(parcelable, toSet);
        }
      } catch (Exception e) {
        // Failures are reported with the quoted field name.
        throw new ParcelException(
            StringBuilderHelpers.append(new StringBuilder("Can't read field \""), parcelFieldInfo.fieldName,
                "\" from parcel"),
            e);
      }
    }
  }

  /**
   * Failures are wrapped with the object's toString.
   */
  public static void writeSmartParcelable(Parcel parcel, SmartParcelable parcelable, AlarmStarter extras) {
    try {
      parcelable.writeFields(parcel, extras);
    } catch (Exception e) {
      throw new ParcelException("Can't writeBaseParcelable = " + parcelable, e);
    }
  }

  public static void writeCollection(Parcel parcel, Collection collection, AlarmStarter extras) {
    // The codes -1 and 0 let the reader tell a null collection from an empty one.
    if (collection == null) {
      parcel.writeInt(-1);
      return;
    } else if (collection.isEmpty()) {
      parcel.writeInt(0);
      return;
    }
    // The copy gives indexed access to the first element for any Collection type.
    ArrayList writeList = new ArrayList(collection);

    parcel.writeInt(collection.size());
    Object firstElement = writeList.get(0);
    // The first element's class stands for the whole list; a null first element throws
    // NullPointerException here.
    Class<?> clazz = firstElement.getClass();
    parcel.writeString(clazz.getName());

    if (SmartParcelable.class.isAssignableFrom(clazz)) {
      for (SmartParcelable o : (Iterable<SmartParcelable>) writeList) {
        writeSmartParcelable(parcel, o, extras);
      }
    } else {
      // writeList writes its own length after the class name, and readArrayList hands that part to
      // Parcel.readArrayList.
      parcel.writeList(writeList);
    }
  }
}
