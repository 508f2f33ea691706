package app.permission;

import com.drabedex.utils.system.android.permission.RequestPermissionData;

/** Asked to explain a permission to the user before it is requested again. */
public interface PermissionRequestCallback {
    void onRequest(RequestPermissionData requestPermissionData);
}
