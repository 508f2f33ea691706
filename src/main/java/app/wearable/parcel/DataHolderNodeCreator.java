/*
 * Reads a zhhf from a Parcel. Field 1 is a string and field 2 is a DataHolder read through
 * DataHolder.CREATOR; other ids are skipped until the end offset from beginHeader.
 */
package app.wearable.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.internal.zzhf;

import parcels.ParcelHelper;

public final class DataHolderNodeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.beginHeader(parcel);
        String text = null;
        // Remains null when field 2 is absent, and zzhf is then built with a null holder.
        DataHolder dataHolder = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    text = ParcelHelper.readStringField(readInt, parcel);
                    break;
                case 2:
                    dataHolder = ParcelHelper.readParcelableField(parcel, readInt, DataHolder.CREATOR);
                    break;
                default:
                    ParcelHelper.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        ParcelHelper.finishHeader(end, parcel);
        // finishHeader comes after the loop, with the same end that bounded it.
        return new zzhf(text, dataHolder);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzhf[i];
    }
}
