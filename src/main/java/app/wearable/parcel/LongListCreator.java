/*
 * Decodes a zzic from an int (id 2), a long (id 3) and a typed list (id 4). It loops over tagged
 * fields up to the end position from readHeader. List elements are built with zzhk.CREATOR.
 * newArray returns a zzic array of the given size.
 */
package app.wearable.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzhk;
import com.google.android.gms.wearable.internal.zzic;

import java.util.ArrayList;

import safeparcel.ParcelHelper;

public final class LongListCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.readHeader(parcel);
        ArrayList arrayList = null;
        long j = 0;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 2:
                    i = ParcelHelper.readInteger(readInt, parcel);
                    break;
                case 3:
                    j = ParcelHelper.readLong(readInt, parcel);
                    break;
                case 4:
                    // The list stays null, not empty, when field 4 is absent, so code that
                    // receives the zzic sees null in that case.
                    arrayList = ParcelHelper.readTypedList(parcel, readInt, zzhk.CREATOR);
                    break;
                default:
                    ParcelHelper.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        ParcelHelper.finishHeader(end, parcel);
        // The constructor order matches the ids: int, then long, then list. Absent numeric fields
        // default to 0.
        return new zzic(i, j, arrayList);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzic[i];
    }
}
