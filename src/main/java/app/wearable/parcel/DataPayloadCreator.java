/*
 * Decodes a zzgp from a Parcel. Field 2 is an int, fields 3 and 5 are strings and field 4 is a
 * byte array. Other ids are skipped until the end offset from beginHeader.
 */
package app.wearable.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzgp;

import parcels.ParcelHelper;

public final class DataPayloadCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.beginHeader(parcel);
        int i = 0;
        String text = null;
        String otherText = null;
        // Stays null when field 4 is missing, so zzgp can receive null instead of an empty array.
        byte[] bytes = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    i = ParcelHelper.readIntField(readInt, parcel);
                    break;
                case 3:
                    text = ParcelHelper.readStringField(readInt, parcel);
                    break;
                case 4:
                    bytes = ParcelHelper.readByteArrayField(readInt, parcel);
                    break;
                case 5:
                    otherText = ParcelHelper.readStringField(readInt, parcel);
                    break;
                default:
                    ParcelHelper.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        ParcelHelper.finishHeader(end, parcel);
        // The constructor order is text, otherText, int, bytes, which differs from id order 2, 3,
        // 4, 5. Keep it matched to the zzgp constructor when editing.
        return new zzgp(text, otherText, i, bytes);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzgp[i];
    }
}
