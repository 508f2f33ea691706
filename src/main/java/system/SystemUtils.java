package system;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.drabedex.utils.appversion.AppVersionInfo;

/** Facts about the installed app and ways into its system settings. */
public final class SystemUtils {
    private SystemUtils() {
    }

    /** The installed version; versionCode 0 and an empty name when the package cannot be read. */
    public static AppVersionInfo getAppVersion(Context context) {
        AppVersionInfo info = new AppVersionInfo();
        info.versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.versionCode = packageInfo.versionCode;
            info.versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    /** Opens the system page of this app's details. */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
