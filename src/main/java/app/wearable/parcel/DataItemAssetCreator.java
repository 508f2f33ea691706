/*
 * Builds a DataItemAssetParcelable from two string fields, ids 2 and 3, read in a loop bounded by
 * the end position that readHeader returns. Fields may arrive in any order. finishHeader runs once
 * the loop has reached that end. newArray returns a typed array of the given size.
 */
package app.wearable.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.DataItemAssetParcelable;

import safeparcel.ParcelHelper;

public final class DataItemAssetCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.readHeader(parcel);
        String str = null;
        String str2 = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // No id 1 is read here, so a field 1 is skipped like any unlisted id. A string that
            // never appears stays null.
            switch (65535 & readInt) {
                case 2:
                    str = ParcelHelper.readString(readInt, parcel);
                    break;
                case 3:
                    str2 = ParcelHelper.readString(readInt, parcel);
                    break;
                default:
                    ParcelHelper.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        ParcelHelper.finishHeader(end, parcel);
        // The field 2 string goes first and the field 3 string second.
        return new DataItemAssetParcelable(str, str2);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new DataItemAssetParcelable[i];
    }
}
