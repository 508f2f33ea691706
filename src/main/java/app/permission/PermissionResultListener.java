package app.permission;

import com.drabedex.utils.system.android.permission.RequestPermissionData;

/** Gets the user's answer to the dialog that explains a permission request. */
public interface PermissionResultListener {
    void onPermissionResult(boolean granted, RequestPermissionData requestPermissionData);
}
