/*
 * Rebuilds a zzei from a Parcel. It reads field headers until the end position from
 * ParcelHelper.beginHeader, keeps field 2 as an int and field 3 as a boolean, and skips every
 * other id.
 */
package app.wearable.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzei;

import parcels.ParcelHelper;

public final class BooleanResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.beginHeader(parcel);
        // A field missing from the parcel keeps its default (false or 0). A repeated id overwrites
        // the value read before it.
        boolean flag = false;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The (char) cast keeps only the low 16 bits as the field id, so a header of
            // 0x00040002 selects case 2. The full int still goes to the reader.
            switch ((char) readInt) {
                case 2:
                    i = ParcelHelper.readIntField(readInt, parcel);
                    break;
                case 3:
                    flag = ParcelHelper.readBooleanField(readInt, parcel);
                    break;
                default:
                    ParcelHelper.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        ParcelHelper.finishHeader(end, parcel);
        return new zzei(i, flag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzei[i];
    }
}
