package app.wearable.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzhu;

import safeparcel.ParcelHelper;

public final class StringHolderCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.readHeader(parcel);
        String str = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            if ('\u0001' != (65535 & readInt)) {
                ParcelHelper.skipUnknownField(readInt, parcel);
            } else {
                str = ParcelHelper.readString(readInt, parcel);
            }
        }
        ParcelHelper.finishHeader(end, parcel);
        return new zzhu(str);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzhu[i];
    }
}
