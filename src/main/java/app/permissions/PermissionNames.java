package app.permissions;

import android.Manifest;
import android.os.Build;

/** Names the permission that reading audio files needs on this Android version. */
public final class PermissionNames {
    public static String audioReadPermission() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public static String storagePermission() {
        return audioReadPermission();
    }

    public static String getStoragePermission() {
        return audioReadPermission();
    }
}
