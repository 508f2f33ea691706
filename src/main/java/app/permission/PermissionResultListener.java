package app.permission;

import com.drabedex.utils.system.android.permission.RequestPermissionData;

/** Told whether the user agreed in the permission explanation dialog. */
public interface PermissionResultListener {
    void onPermissionResult(boolean granted, RequestPermissionData requestPermissionData);
}
