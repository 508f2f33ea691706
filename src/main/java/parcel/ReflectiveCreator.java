/*
 * Rebuilds a parcelable from a parcel by reflection. Both createFromParcel variants pass create an
 * AlarmStarter, built with the class loader when one is given. create picks the class,
 * instantiates it, and lets ParcelUtils.readFields fill the fields that carry the annotation,
 * which is ParcelField by default.
 */
package parcel;

import android.os.Parcel;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;

import app.alarm.disabler.AlarmStarter;
import com.drabedex.utils.system.android.parcelable.ParcelUtils;
import com.drabedex.utils.system.android.parcelable.SmartParcelable;
import exceptions.ParcelException;

/**
 * Rebuilds a BaseParcelable by reflection: instantiates the class (the fixed type, or the class
 * name the writer put first) through its no-argument constructor, then reads the annotated fields.
 */
public class ReflectiveCreator extends SmartCreator<Object> {
    public final Class<?> type;
    public final Class<? extends Annotation> annotation;

    public ReflectiveCreator(Class<?> type, Class<? extends Annotation> annotation) {
        this.type = type;
        this.annotation = annotation;
    }

    public ReflectiveCreator(Class<?> type) {
        this(type, ParcelField.class);
    }

    @Override
    public SmartParcelable create(Parcel parcel, AlarmStarter extras) {
        try {
            ClassLoader loader = (ClassLoader) extras.target;
            // With no fixed type, the class name is read first from the parcel, so the writer must
            // have put it ahead of the fields.
            Class<?> clazz = type != null ? type : loader.loadClass(parcel.readString());
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            // Allows a private no-argument constructor.
            constructor.setAccessible(true);
            SmartParcelable parcelable = (SmartParcelable) constructor.newInstance();
            ParcelUtils.readFields(parcelable, parcel, extras, annotation);
            return parcelable;
        } catch (ParcelException e) {
            throw e;
        } catch (Exception e) {
            throw new ParcelException("Can't read parcelable", e);
        }
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return create(parcel, new AlarmStarter());
    }

    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader loader) {
        return create(parcel, new AlarmStarter(loader));
    }

    @Override
    public Object[] newArray(int size) {
        return new Object[size];
    }
}
