package com.drabedex.utils.system.android.permission;

import android.os.Parcel;
import android.os.Parcelable;

/** One runtime permission and the request code its result comes back under. */
public class RequestPermissionData implements Parcelable {
    public final String permission;
    public final int requestCode;

    public RequestPermissionData(String permission, int requestCode) {
        this.permission = permission;
        this.requestCode = requestCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(permission);
        dest.writeInt(requestCode);
    }

    public static final Creator<RequestPermissionData> CREATOR = new Creator<RequestPermissionData>() {
        @Override
        public RequestPermissionData createFromParcel(Parcel in) {
            return new RequestPermissionData(in.readString(), in.readInt());
        }

        @Override
        public RequestPermissionData[] newArray(int size) {
            return new RequestPermissionData[size];
        }
    };
}
