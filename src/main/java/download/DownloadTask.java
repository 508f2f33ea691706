/*
 * Downloads a URL into the cache directory on a background thread and reports the file or the
 * error to the listener on the main thread. The optional progress dialog opens in onPreExecute and
 * closes in onPostExecute. The error field carries the exception message from doInBackground to
 * onPostExecute.
 */
package download;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads the request's file into the app's cache, then tells the listener. */
public final class DownloadTask extends AsyncTask<Void, Void, File> {
    public final DownloadRequest request;
    public final DownloadListener listener;
    public final Context context;
    private ProgressDialog progress;
    private String error;

    public DownloadTask(DownloadRequest request, DownloadListener listener, Context context) {
        this.request = request;
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        if (request.showProgress) {
            progress = ProgressDialog.show(context, null, request.progressMessage, true);
        }
    }

    @Override
    protected File doInBackground(Void... voids) {
        // The file is named after the URL's last path segment, so a later download with the same
        // name overwrites the cached file.
        File file = new File(context.getCacheDir(), fileName(request.url));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            return file;
        } catch (Exception e) {
            error = e.getLocalizedMessage();
            // A null file tells onPostExecute to report failure; error is null when the exception
            // has no message, and String.valueOf then passes the text "null".
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (progress != null) {
            progress.dismiss();
        }
        if (file != null) {
            listener.onDownloaded(context, file);
        } else {
            listener.onDownloadFailed(context, String.valueOf(error));
        }
    }

    private static String fileName(String url) {
        // For "a/b/app.apk" the name is "app.apk"; a URL ending in '/' gives an empty name and
        // falls back to "download.apk".
        String name = url.substring(url.lastIndexOf('/') + 1);
        return name.isEmpty() ? "download.apk" : name;
    }
}
