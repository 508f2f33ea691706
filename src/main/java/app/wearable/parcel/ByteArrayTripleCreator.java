/*
 * Rebuilds a zzfh from a parcel of tagged fields. readHeader gives the end position, and the loop
 * reads field headers until the parcel position reaches it. Fields 1 and 2 are kept as ints and
 * field 3 as a byte array. finishHeader is then called with that end before the constructor runs.
 * newArray supplies the typed array that Parcelable.Creator requires.
 */
package app.wearable.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzfh;

import safeparcel.ParcelHelper;

public final class ByteArrayTripleCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int i = 0;
        int end = ParcelHelper.readHeader(parcel);
        byte[] bArr = null;
        int i2 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The field id is the low 16 bits of the header. A repeated id overwrites the earlier
            // value, and an absent id leaves its 0 or null default.
            switch (65535 & readInt) {
                case 1:
                    i = ParcelHelper.readInteger(readInt, parcel);
                    break;
                case 2:
                    i2 = ParcelHelper.readInteger(readInt, parcel);
                    break;
                case 3:
                    bArr = ParcelHelper.readByteArray(readInt, parcel);
                    break;
                default:
                    ParcelHelper.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        ParcelHelper.finishHeader(end, parcel);
        // The argument order is not the field-id order. Field 3 (the bytes) goes in the middle and
        // field 2 goes last.
        return new zzfh(i, bArr, i2);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzfh[i];
    }
}
