/*
 * Reads the asset at source.link on a background thread and reports it on the main thread. The
 * report happens only while callback and activity are set and the activity is not finishing. Both
 * are public fields the caller assigns rather than constructor arguments, so they must be set
 * before the task completes for anything to be heard.
 */
package app.json;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** Reads the JSON text bundled in the app's assets at the source's path. */
public final class JsonLoadTask extends LoadTask {
    public final JsonSource source;
    public final Context context;
    public JsonCallback callback;
    public FragmentActivity activity;

    public JsonLoadTask(JsonSource source, Context context) {
        this.source = source;
        this.context = context.getApplicationContext();
    }

    @Override
    protected String doInBackground(Void... voids) {
        // A missing asset or a read failure returns null, which ends in onError.
        try (InputStream in = context.getAssets().open(source.link)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Nothing is shown once the screen that asked is gone.
        if (callback == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(result)) {
            callback.onError();
        } else {
            callback.onResult(result);
        }
    }
}
