/*
 * doInBackground fetches the source's URL over HttpURLConnection and reads the whole body as
 * UTF-8, and onPostExecute then picks the callback on the main thread. A non-200 response, any
 * exception or an empty body all end in onError.
 */
package app.json;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads the text at the source's URL and hands it to the callback on the main thread. */
public final class JsonDownloadTask extends LoadTask {
    public final JsonSource source;
    public final JsonCallback callback;
    public final Context context;

    public JsonDownloadTask(JsonSource source, JsonCallback callback, Context context) {
        this.source = source;
        this.callback = callback;
        // Only the application context is kept, so the task holds no activity through this field.
        this.context = context.getApplicationContext();
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(source.link).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 gives null, which onPostExecute reports as an error.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // TextUtils.isEmpty covers both the null from a failure and an empty body.
        if (TextUtils.isEmpty(result)) {
            callback.onError();
        } else {
            callback.onResult(result);
        }
    }
}
