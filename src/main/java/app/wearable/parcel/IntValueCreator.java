package app.wearable.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzcc;

import safeparcel.ParcelHelper;

public final class IntValueCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.readHeader(parcel);
        int i = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            if ('\u0002' != (65535 & readInt)) {
                ParcelHelper.skipUnknownField(readInt, parcel);
            } else {
                i = ParcelHelper.readInteger(readInt, parcel);
            }
        }
        ParcelHelper.finishHeader(end, parcel);
        return new zzcc(i);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzcc[i];
    }
}
