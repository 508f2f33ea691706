/*
 * Rebuilds a zhhg-style record from a Parcel: field 2 and field 3 are strings, field 4 is an int
 * and field 5 is a boolean. Unknown ids are skipped until the end offset from beginHeader.
 */
package app.wearable.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzhg;

import parcels.ParcelHelper;

public final class ConnectionDetailsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.beginHeader(parcel);
        String text = null;
        boolean flag = false;
        int i = 0;
        String otherText = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    text = ParcelHelper.readStringField(readInt, parcel);
                    break;
                case 3:
                    otherText = ParcelHelper.readStringField(readInt, parcel);
                    break;
                case 4:
                    i = ParcelHelper.readIntField(readInt, parcel);
                    break;
                case 5:
                    flag = ParcelHelper.readBooleanField(readInt, parcel);
                    break;
                default:
                    ParcelHelper.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        ParcelHelper.finishHeader(end, parcel);
        // The constructor takes text, int, otherText and flag, which is not field-id order.
        // Passing the values in id order would put the int and the second string in the wrong
        // places.
        return new zzhg(text, i, otherText, flag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzhg[i];
    }
}
