package app.permission;

import com.drabedex.utils.system.android.permission.RequestPermissionData;

/** Told when the user should first see why a permission is asked for. */
public interface PermissionRequestCallback {
    void onRequest(RequestPermissionData requestPermissionData);
}
