package parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** Turns a Parcelable into the bytes stored in the alarm database. */
public final class ParcelUtils {
    private ParcelUtils() {
    }

    /** The marshalled parcel of value, or null for a null value. */
    public static byte[] toBytes(Parcelable value) {
        if (value == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }
}
