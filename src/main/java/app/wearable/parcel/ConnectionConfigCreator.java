/*
 * Decodes a zzep from a Parcel. It reads an int from field 2 and one ConnectionConfiguration from
 * field 3 through that type's CREATOR, and it skips unknown ids until the end offset from
 * beginHeader.
 */
package app.wearable.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.ConnectionConfiguration;
import com.google.android.gms.wearable.internal.zzep;

import parcels.ParcelHelper;

public final class ConnectionConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.beginHeader(parcel);
        ConnectionConfiguration connectionConfiguration = null;
        int i = 0;
        // The loop ends only when dataPosition reaches end, so each branch must move the position
        // past its field.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    i = ParcelHelper.readIntField(readInt, parcel);
                    break;
                case 3:
                    connectionConfiguration = ParcelHelper.readParcelableField(parcel, readInt, ConnectionConfiguration.CREATOR);
                    break;
                default:
                    ParcelHelper.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        // Runs only after the loop and takes the same end value that beginHeader returned.
        ParcelHelper.finishHeader(end, parcel);
        return new zzep(i, connectionConfiguration);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzep[i];
    }
}
