/*
 * Decodes a zzhy from two int fields with ids 2 and 3, read up to the end position that readHeader
 * returns. Every other id, including 1, is skipped. newArray gives a zzhy array of the requested
 * length.
 */
package app.wearable.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzhy;

import safeparcel.ParcelHelper;

public final class IntPairCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int i = 0;
        int end = ParcelHelper.readHeader(parcel);
        int i2 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                // For example, a field 3 arriving before field 2 still lands in the second
                // constructor argument, because ids are matched and position does not matter.
                case 2:
                    i = ParcelHelper.readInteger(readInt, parcel);
                    break;
                case 3:
                    i2 = ParcelHelper.readInteger(readInt, parcel);
                    break;
                default:
                    ParcelHelper.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        ParcelHelper.finishHeader(end, parcel);
        // Either int defaults to 0 when its field is absent.
        return new zzhy(i, i2);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzhy[i];
    }
}
