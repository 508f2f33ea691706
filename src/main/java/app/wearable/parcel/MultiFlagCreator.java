/*
 * Builds a zzcl from six tagged fields: an int (id 1), four booleans (ids 2 to 5) and a typed list
 * of zzb items (id 6). The loop reads field headers until the parcel position reaches the end
 * position from readHeader, and unlisted ids are skipped. finishHeader then runs with the same end
 * before construction. newArray returns a zzcl array of the requested length.
 */
package app.wearable.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzb;
import com.google.android.gms.wearable.internal.zzcl;

import java.util.ArrayList;

import safeparcel.ParcelHelper;

public final class MultiFlagCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.readHeader(parcel);
        ArrayList arrayList = null;
        int i = 0;
        boolean z = false;
        boolean z2 = false;
        boolean z3 = false;
        boolean z4 = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps the low 16 bits as an unsigned value, which gives the same id
            // as masking with 65535 in the sibling creators. For example, a header of 0x00080003
            // becomes 3 and sets z2.
            switch ((char) readInt) {
                case 1:
                    i = ParcelHelper.readInteger(readInt, parcel);
                    break;
                case 2:
                    z = ParcelHelper.readBoolean(readInt, parcel);
                    break;
                case 3:
                    z2 = ParcelHelper.readBoolean(readInt, parcel);
                    break;
                case 4:
                    z3 = ParcelHelper.readBoolean(readInt, parcel);
                    break;
                case 5:
                    z4 = ParcelHelper.readBoolean(readInt, parcel);
                    break;
                case 6:
                    // Elements are decoded with zzb.CREATOR. If id 6 never appears the list stays
                    // null.
                    arrayList = ParcelHelper.readTypedList(parcel, readInt, zzb.CREATOR);
                    break;
                default:
                    ParcelHelper.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        ParcelHelper.finishHeader(end, parcel);
        // The booleans pass in id order 2, 3, 4, 5, and each defaults to false when its field is
        // missing.
        return new zzcl(i, z, z2, z3, z4, arrayList);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzcl[i];
    }
}
