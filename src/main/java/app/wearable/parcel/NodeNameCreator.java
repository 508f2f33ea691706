/*
 * Decodes a zzen from a Parcel. Field 2 is an int and field 3 is a string, read until the end
 * offset from beginHeader, with any other id skipped.
 */
package app.wearable.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzen;

import parcels.ParcelHelper;

public final class NodeNameCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.beginHeader(parcel);
        // Null when field 3 is absent; a repeated field 3 keeps only the last string.
        String text = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    i = ParcelHelper.readIntField(readInt, parcel);
                    break;
                case 3:
                    text = ParcelHelper.readStringField(readInt, parcel);
                    break;
                default:
                    ParcelHelper.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        ParcelHelper.finishHeader(end, parcel);
        return new zzen(i, text);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzen[i];
    }
}
