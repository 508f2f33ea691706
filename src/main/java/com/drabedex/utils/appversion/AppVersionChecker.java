/*
 * Runs an update check. checkForUpdate downloads url on a new thread, parses the answer, and
 * stores the raw JSON only after parsing succeeds. The result is then posted to the main looper,
 * where deliver compares its versionCode with the installed app's and calls one of three listener
 * callbacks. url, context and listener must be set before checkForUpdate is called. Any network or
 * parse failure ends in onUpdateSkipped.
 */
package com.drabedex.utils.appversion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the latest version info from url off the main thread, stores it, and tells listener on
 * the main thread whether it is newer than the installed version.
 */
public final class AppVersionChecker {
    public String url;
    public Context context;
    public AppVersionListener listener;

    public static AppVersionInfo readCachedVersionInfo(Context context) throws AppVersionException {
        return AppVersionUtils.readVersionInfo(context);
    }

    public void checkForUpdate() {
        final Context appContext = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            AppVersionInfo latest = null;
            try {
                String json = download(url);
                latest = AppVersionUtils.parse(json);
                // The answer is stored only after parse succeeds, so this call never stores text
                // that parse rejected.
                AppVersionUtils.storeVersionInfo(appContext, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copied into a final local because the lambda needs an effectively final value; null
            // marks a failed check.
            final AppVersionInfo result = latest;
            main.post(() -> deliver(result, appContext));
        }).start();
    }

    private void deliver(AppVersionInfo latest, Context appContext) {
        if (latest == null) {
            listener.onUpdateSkipped();
        } else if (latest.versionCode > utils.AppUtils.getAppVersionInfo(appContext).versionCode) {
            listener.showUpdatePrompt(latest);
        } else {
            listener.refreshDialogs();
        }
    }

    private static String download(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // Connecting and reading each have their own 15-second limit.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded as UTF-8 only after all of them are read, so a character split
            // across two buffers stays whole.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
