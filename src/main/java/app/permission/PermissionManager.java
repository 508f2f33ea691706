package app.permission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drabedex.utils.system.android.permission.RequestPermissionData;

/**
 * Asks for runtime permissions on behalf of a fragment. The system's answer arrives in the
 * fragment's onRequestPermissionsResult under the request's code.
 */
public class PermissionManager {
    public final Fragment fragment;
    public final PermissionRequestCallback callback;

    public PermissionManager(Fragment fragment, PermissionRequestCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    /**
     * True when the permission is already granted. Otherwise it is asked for (after the callback's
     * explanation, when the system wants one) and false is returned.
     */
    public boolean requestPermission(RequestPermissionData data) {
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), data.permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (fragment.shouldShowRequestPermissionRationale(data.permission)) {
            callback.onRequest(data);
        } else {
            launchPermissionRequest(data);
        }
        return false;
    }

    /** Same as requestPermission: checks, and asks when the permission is missing. */
    public boolean checkPermission(RequestPermissionData data) {
        return requestPermission(data);
    }

    public void launchPermissionRequest(RequestPermissionData data) {
        fragment.requestPermissions(new String[]{data.permission}, data.requestCode);
    }
}
