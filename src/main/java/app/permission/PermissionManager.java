package app.permission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drabedex.utils.system.android.permission.RequestPermissionData;

/** Checks and requests runtime permissions for a fragment. */
public class PermissionManager {
    public final Fragment fragment;
    public final PermissionRequestCallback callback;

    public PermissionManager(Fragment fragment, PermissionRequestCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public boolean checkPermission(RequestPermissionData data) {
        return ContextCompat.checkSelfPermission(fragment.requireContext(), data.permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when the permission is already granted. Otherwise asks the callback to explain it when
     * the system says so, else requests it; false is returned in both cases.
     */
    public boolean requestPermission(RequestPermissionData data) {
        if (checkPermission(data)) {
            return true;
        }
        if (fragment.shouldShowRequestPermissionRationale(data.permission)) {
            callback.onRequest(data);
        } else {
            showRationale(data);
        }
        return false;
    }

    /** Asks the system for the permission; the answer arrives in onRequestPermissionsResult. */
    public void showRationale(RequestPermissionData data) {
        fragment.requestPermissions(new String[]{data.permission}, data.requestCode);
    }
}
