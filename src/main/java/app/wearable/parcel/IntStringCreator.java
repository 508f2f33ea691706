/*
 * Reconstructs a zzcj from an int in field 1 and a string in field 2. It walks the tagged fields
 * until the parcel position reaches the end position from readHeader. Unlisted ids are skipped,
 * and newArray returns a zzcj array of the given length.
 */
package app.wearable.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzcj;

import safeparcel.ParcelHelper;

public final class IntStringCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int i = 0;
        int end = ParcelHelper.readHeader(parcel);
        String str = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the header choose the branch. The full header value is still
            // passed to the reader.
            switch (65535 & readInt) {
                case 1:
                    i = ParcelHelper.readInteger(readInt, parcel);
                    break;
                case 2:
                    str = ParcelHelper.readString(readInt, parcel);
                    break;
                default:
                    ParcelHelper.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        ParcelHelper.finishHeader(end, parcel);
        // A missing string reaches the constructor as null and a missing int as 0.
        return new zzcj(i, str);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzcj[i];
    }
}
