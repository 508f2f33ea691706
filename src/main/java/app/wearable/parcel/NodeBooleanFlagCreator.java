/*
 * Decodes a zzx from a Parcel. Field 1 is an int and field 2 is a boolean, read until the end
 * offset from beginHeader, with other ids skipped.
 */
package app.wearable.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzx;

import parcels.ParcelHelper;

public final class NodeBooleanFlagCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.beginHeader(parcel);
        boolean flag = false;
        int readIntField = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                // Ids here start at 1, unlike the creators that use 2 and 3. A header with id 3
                // falls to default and is skipped.
                case 1:
                    readIntField = ParcelHelper.readIntField(readInt, parcel);
                    break;
                case 2:
                    flag = ParcelHelper.readBooleanField(readInt, parcel);
                    break;
                default:
                    ParcelHelper.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        ParcelHelper.finishHeader(end, parcel);
        return new zzx(readIntField, flag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzx[i];
    }
}
