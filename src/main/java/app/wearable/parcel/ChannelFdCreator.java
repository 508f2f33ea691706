/*
 * Decodes a zzef from a Parcel by walking its fields up to the end offset given by
 * ParcelHelper.beginHeader. Id 2 is an int, id 3 is a ParcelFileDescriptor built through its
 * CREATOR, and any other id is skipped.
 */
package app.wearable.parcel;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzef;

import parcels.ParcelHelper;

public final class ChannelFdCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.beginHeader(parcel);
        // If field 3 never appears, zzef receives null here. A second field 3 replaces the first
        // descriptor.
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
        return new zzef(i, parcelFileDescriptor);
    }

    @Override
    public final Object[] newArray(int i) {
        // Java fills every slot with null, and a negative size throws NegativeArraySizeException.
        return new zzef[i];
    }
}
