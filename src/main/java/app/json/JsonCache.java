/*
 * load looks in the directory for the URL's file and, if it exists, calls the callback at once on
 * the caller's thread. Otherwise the download runs on the shared AsyncTask pool, and the callback
 * is called on that thread with the file, or with null after a failure. The file appears under its
 * final name only after a complete download.
 */
package app.json;

import android.os.AsyncTask;

import app.callback.PromoCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Files downloaded for the more-apps list, kept in one directory and named after their URL. */
public final class JsonCache {
    public final File directory;

    public JsonCache(File directory) {
        this.directory = directory;
    }

    /** Hands the cached file of the URL to the callback, downloading it first when missing. */
    public void load(String url, PromoCallback callback) {
        // The name comes from the URL's hash code, so two URLs with equal hashes share one file.
        File file = new File(directory, "img_" + Integer.toHexString(url.hashCode()));
        if (file.exists()) {
            callback.showImage(file);
            return;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> callback.showImage(download(url, file) ? file : null));
    }

    private static boolean download(String url, File file) {
        HttpURLConnection connection = null;
        // Copying into a .part file and renaming it only after the copy keeps a broken download
        // from counting as cached on the next load.
        File part = new File(file.getPath() + ".part");
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return part.renameTo(file);
        } catch (Exception e) {
            e.printStackTrace();
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
