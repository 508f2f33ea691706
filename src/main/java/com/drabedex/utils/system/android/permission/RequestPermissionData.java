package com.drabedex.utils.system.android.permission;

/** A runtime permission to ask for and the request code its answer comes back with. */
public class RequestPermissionData {
    public final String permission;
    public final int requestCode;

    public RequestPermissionData(String permission, int requestCode) {
        this.permission = permission;
        this.requestCode = requestCode;
    }
}
