/*
 * Rebuilds a zzu from a Parcel. Field 1 is a boolean and field 2 is a list of strings; unknown ids
 * are skipped until the end offset from beginHeader.
 */
package app.wearable.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzu;

import java.util.ArrayList;

import parcels.ParcelHelper;

public final class NodeFlagListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.beginHeader(parcel);
        boolean flag = false;
        // Null, not an empty list, when field 2 is absent. zzu is built with whichever of the two
        // it gets.
        ArrayList list = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    flag = ParcelHelper.readBooleanField(readInt, parcel);
                    break;
                case 2:
                    list = ParcelHelper.readStringListField(readInt, parcel);
                    break;
                default:
                    ParcelHelper.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        ParcelHelper.finishHeader(end, parcel);
        return new zzu(flag, list);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzu[i];
    }
}
