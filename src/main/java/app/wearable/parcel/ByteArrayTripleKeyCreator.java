/*
 * Decodes a zzhw with the same three-field layout as its zzfh counterpart. It reads the end
 * position from the header, walks the tagged fields up to that position, and keeps ints from ids 1
 * and 2 and a byte array from id 3. Any other id goes to skipUnknownField. newArray returns a zzhw
 * array of the requested length.
 */
package app.wearable.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzhw;

import safeparcel.ParcelHelper;

public final class ByteArrayTripleKeyCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int i = 0;
        int end = ParcelHelper.readHeader(parcel);
        byte[] bArr = null;
        int i2 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Masking with 65535 keeps only the id half of the header. For example, a header whose
            // low half is 3 selects the byte-array branch.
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
        // The byte array from field 3 is passed second and the int from field 2 third. Any missing
        // field reaches the constructor as 0 or null.
        return new zzhw(i, bArr, i2);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzhw[i];
    }
}
