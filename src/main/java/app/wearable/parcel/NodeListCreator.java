/*
 * Reads a zzs from a Parcel. Field 1 is an int, field 2 is a typed list whose elements are built
 * by zzq.CREATOR, and field 3 is a zzjs. Unknown ids are skipped until the end offset from
 * beginHeader, and then finishHeader is called with that end.
 */
package app.wearable.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzjs;
import com.google.android.gms.wearable.internal.zzq;
import com.google.android.gms.wearable.internal.zzs;

import java.util.ArrayList;

import parcels.ParcelHelper;

public final class NodeListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.beginHeader(parcel);
        int i = 0;
        ArrayList list = null;
        // Both the list and this value stay null when their fields are absent, and zzs receives
        // those nulls unchanged.
        zzjs details = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    i = ParcelHelper.readIntField(readInt, parcel);
                    break;
                case 2:
                    // Each list element is produced by zzq.CREATOR, so the element layout has to
                    // match what that creator reads.
                    list = ParcelHelper.readTypedListField(parcel, readInt, zzq.CREATOR);
                    break;
                case 3:
                    details = ParcelHelper.readParcelableField(parcel, readInt, zzjs.CREATOR);
                    break;
                default:
                    ParcelHelper.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        ParcelHelper.finishHeader(end, parcel);
        return new zzs(i, list, details);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzs[i];
    }
}
