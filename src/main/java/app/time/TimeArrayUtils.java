package app.time;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public final class TimeArrayUtils {
    private TimeArrayUtils() {
    }

    /**
     * Opens the store page of the package with the referrer tag; the store's web page when no
     * store app is installed.
     */
    public static void startAppPage(Activity activity, String packageName, String referrer) {
        String query = packageName + "&referrer=" + Uri.encode(referrer);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + query)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + query)));
        }
    }
}
