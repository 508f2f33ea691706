/*
 * Reads a zzer from a Parcel by looping over field headers until the end offset from beginHeader.
 * Field 2 gives an int and field 3 gives a ConnectionConfiguration array through that type's
 * CREATOR. Other ids are skipped, and finishHeader is then called with the same end.
 */
package app.wearable.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.ConnectionConfiguration;
import com.google.android.gms.wearable.internal.zzer;

import parcels.ParcelHelper;

public final class ConnectionConfigArrayCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.beginHeader(parcel);
        int i = 0;
        // Stays null rather than becoming an empty array when field 3 is absent, so zzer can be
        // built with null.
        ConnectionConfiguration[] configurations = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits pick the case: 0xFFFF0003 casts to 3.
            switch ((char) readInt) {
                case 2:
                    i = ParcelHelper.readIntField(readInt, parcel);
                    break;
                case 3:
                    configurations = ParcelHelper.readTypedArrayField(parcel, readInt, ConnectionConfiguration.CREATOR);
                    break;
                default:
                    ParcelHelper.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        ParcelHelper.finishHeader(end, parcel);
        return new zzer(i, configurations);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzer[i];
    }
}
