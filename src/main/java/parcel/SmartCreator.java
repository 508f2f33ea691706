package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.alarm.disabler.AlarmStarter;
import com.drabedex.utils.system.android.parcelable.SmartParcelable;

/**
 * Creator of SmartParcelables; create reads one object with the state of the current parcel pass
 * (objects read so far and the class loader).
 */
public abstract class SmartCreator<T> implements Parcelable.ClassLoaderCreator<T> {
    public abstract SmartParcelable create(Parcel parcel, AlarmStarter extras);
}
