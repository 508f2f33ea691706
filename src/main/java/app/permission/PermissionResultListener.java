package app.permission;

import com.drabedex.utils.system.android.permission.RequestPermissionData;

/** A screen told whether the permission it asked for was granted. */
public interface PermissionResultListener {
    void onPermissionResult(boolean granted, RequestPermissionData requestPermissionData);
}
