/*
 * Rebuilds a zzed from a Parcel. Field 2 is an int and field 3 is a ParcelFileDescriptor read
 * through its CREATOR; other ids are skipped until the end offset from beginHeader.
 */
package app.wearable.parcel;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzed;

import parcels.ParcelHelper;

public final class ParcelFdInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.beginHeader(parcel);
        // zzed is built with null when field 3 never appears.
        ParcelFileDescriptor parcelFileDescriptor = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    i = ParcelHelper.readIntField(readInt, parcel);
                    break;
                case 3:
                    parcelFileDescriptor = ParcelHelper.readParcelableField(parcel, readInt, ParcelFileDescriptor.CREATOR);
                    break;
                default:
                    ParcelHelper.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        ParcelHelper.finishHeader(end, parcel);
        // Called after the loop with the end from beginHeader, before the object is constructed.
        return new zzed(i, parcelFileDescriptor);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzed[i];
    }
}
