/*
 * Rebuilds a zzem from a Parcel. It reads an int from field 2 and a boolean from field 3 until the
 * end offset from beginHeader, and it skips any other id.
 */
package app.wearable.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzem;

import parcels.ParcelHelper;

public final class NodeBooleanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.beginHeader(parcel);
        boolean flag = false;
        int readIntField = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The cast takes the low 16 bits as the id. A header of 0x00040003 therefore reaches
            // case 3 and is handed whole to readBooleanField.
            switch ((char) readInt) {
                case 2:
                    readIntField = ParcelHelper.readIntField(readInt, parcel);
                    break;
                case 3:
                    flag = ParcelHelper.readBooleanField(readInt, parcel);
                    break;
                default:
                    ParcelHelper.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        ParcelHelper.finishHeader(end, parcel);
        return new zzem(readIntField, flag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzem[i];
    }
}
