/*
 * Reads a zzfj holding one int (field 1) and one boolean (field 2) from a tagged parcel. The loop
 * stops at the end position from readHeader and skips unlisted ids. newArray returns a zzfj array
 * of the given size.
 */
package app.wearable.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzfj;

import safeparcel.ParcelHelper;

public final class IntBoolCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.readHeader(parcel);
        boolean z = false;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The id is the low 16 bits of each header. A later field with the same id replaces an
            // earlier one.
            switch (65535 & readInt) {
                case 1:
                    i = ParcelHelper.readInteger(readInt, parcel);
                    break;
                case 2:
                    z = ParcelHelper.readBoolean(readInt, parcel);
                    break;
                default:
                    ParcelHelper.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        ParcelHelper.finishHeader(end, parcel);
        // If field 2 never appears the flag stays false, and if field 1 never appears the int
        // stays 0.
        return new zzfj(i, z);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzfj[i];
    }
}
