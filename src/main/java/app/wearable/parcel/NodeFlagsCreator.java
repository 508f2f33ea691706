/*
 * Decodes a zzek from a Parcel. Field 2 is an int and fields 3 and 4 are two separate booleans,
 * read until the end offset from beginHeader; other ids are skipped.
 */
package app.wearable.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzek;

import parcels.ParcelHelper;

public final class NodeFlagsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.beginHeader(parcel);
        int i = 0;
        boolean flag = false;
        // Each boolean defaults to false when its field is missing, so an empty parcel body yields
        // zzek(0, false, false).
        boolean otherFlag = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    i = ParcelHelper.readIntField(readInt, parcel);
                    break;
                case 3:
                    flag = ParcelHelper.readBooleanField(readInt, parcel);
                    break;
                case 4:
                    // Field 4 feeds the third constructor argument and field 3 feeds the second,
                    // so the ids must not be swapped.
                    otherFlag = ParcelHelper.readBooleanField(readInt, parcel);
                    break;
                default:
                    ParcelHelper.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        ParcelHelper.finishHeader(end, parcel);
        return new zzek(i, flag, otherFlag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzek[i];
    }
}
