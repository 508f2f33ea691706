/*
 * Reconstructs a zzdo from a Uri (id 2), a Bundle (id 4) and a byte array (id 5). It reads field
 * headers until the parcel position reaches the end position from readHeader. The Uri is built
 * through Uri.CREATOR, and ids outside these three, including 3, are skipped. newArray returns a
 * zzdo array of the given length.
 */
package app.wearable.parcel;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzdo;

import safeparcel.ParcelHelper;

public final class UriBundleCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.readHeader(parcel);
        Uri uri = null;
        Bundle bundle = null;
        byte[] bArr = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Ids 1 and 3 fall to default. A field sent under either id is skipped rather than
            // stored.
            switch (65535 & readInt) {
                case 2:
                    uri = ParcelHelper.readParcelable(parcel, readInt, Uri.CREATOR);
                    break;
                case 4:
                    bundle = ParcelHelper.readBundle(readInt, parcel);
                    break;
                case 5:
                    bArr = ParcelHelper.readByteArray(readInt, parcel);
                    break;
                default:
                    ParcelHelper.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        ParcelHelper.finishHeader(end, parcel);
        // Each of the three arguments is null when its field was not in the parcel.
        return new zzdo(uri, bundle, bArr);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzdo[i];
    }
}
