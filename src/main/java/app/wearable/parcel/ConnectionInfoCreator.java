/*
 * Decodes a zzq from a Parcel. Ids 1, 2, 4 and 5 are strings, id 3 is a zzjs, id 6 is an optional
 * float and id 7 is a zzu, each nested object being read through its CREATOR. Unknown ids are
 * skipped until the end offset from beginHeader, and finishHeader is called with that same end
 * before the zzq is built.
 */
package app.wearable.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzjs;
import com.google.android.gms.wearable.internal.zzq;
import com.google.android.gms.wearable.internal.zzu;

import parcels.ParcelHelper;

public final class ConnectionInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.beginHeader(parcel);
        String firstText = null;
        String secondText = null;
        zzjs details = null;
        String thirdText = null;
        String fourthText = null;
        // Boxed so that a missing or empty field 6 can reach zzq as null, which a primitive 0.0f
        // could not express.
        Float f = null;
        zzu flagList = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    firstText = ParcelHelper.readStringField(readInt, parcel);
                    break;
                case 2:
                    secondText = ParcelHelper.readStringField(readInt, parcel);
                    break;
                case 3:
                    details = ParcelHelper.readParcelableField(parcel, readInt, zzjs.CREATOR);
                    break;
                case 4:
                    thirdText = ParcelHelper.readStringField(readInt, parcel);
                    break;
                case 5:
                    fourthText = ParcelHelper.readStringField(readInt, parcel);
                    break;
                case 6:
                    // A declared size of 0 means no float is present, so f becomes null. This also
                    // clears any value an earlier field 6 set.
                    int readSizeField = ParcelHelper.readSizeField(readInt, parcel);
                    if (readSizeField != 0) {
                        // Requires the declared size to be 4 bytes before one float is read. For
                        // example, a size of 4 reads the float, while a size of 8 is passed to
                        // checkFieldSize as a mismatch.
                        ParcelHelper.checkFieldSize(parcel, readSizeField, 4);
                        f = Float.valueOf(parcel.readFloat());
                        break;
                    } else {
                        f = null;
                        break;
                    }
                case 7:
                    flagList = ParcelHelper.readParcelableField(parcel, readInt, zzu.CREATOR);
                    break;
                default:
                    ParcelHelper.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        ParcelHelper.finishHeader(end, parcel);
        // Argument order follows the field ids 1 through 7 in sequence.
        return new zzq(firstText, secondText, details, thirdText, fourthText, f, flagList);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzq[i];
    }
}
