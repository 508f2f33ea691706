package app.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The members of utils.AppUtils that the ringing screens use, until that class builds: string
 * lookups by resource id and the removable-storage directory.
 */
public final class AppUtils {
    public static String getLocalizedString(int id, Context context) {
        return context.getString(id);
    }

    public static String[] getLocalizedStringArray(int id, Context context) {
        return context.getResources().getStringArray(id);
    }

    /** The first of the usual removable-card mount points that exists, else external storage. */
    public static File findSdCardDirectory() {
        String[] paths = {"/storage/sdcard1", "/storage/extsdcard", "/storage/sdcard0/external_sdcard", "/storage/emmc", "/storage/external_SD", "/storage/ext_sd", "/storage/removable/sdcard1", "/storage/emulated/0"};
        for (String path : paths) {
            File file = new File(path);
            if (file.exists() && file.isDirectory()) return file;
        }
        return Environment.getExternalStorageDirectory();
    }
}
