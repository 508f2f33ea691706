/*
 * Shared loader for the translation list: it keeps one cached result and runs fetch tasks on a
 * single-thread executor. A LoadTask run builds a JSON loader that tries HTTP and then bundled
 * assets. It stores whatever it gets, including null on failure, in the translations field. It
 * then posts that result through the handler to the caller's callback. Callers read the cached
 * field first and queue a fetch only when it is null.
 */
package app.translate;

import android.content.Context;
import android.os.Handler;

import com.drabedex.utils.json.JsonLoader;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppTranslations {
    public static AppTranslations instance = null;

    /**
     * The last loaded result. It is null until a fetch completes, and again after a fetch that
     * yields nothing or fails, so the next screen retries.
     */
    public AppTranslation translations;

    public final ExecutorService executor;

    public final long cacheTimeout;

    public final String baseUrl;

    public final Locale locale;

    public final boolean useOfflineCache;

    public final Handler handler;

    public AppTranslations(String baseUrl, Locale locale) {
        // One worker thread, so queued fetches run one after another, never at the same time.
        this.executor = Executors.newSingleThreadExecutor();
        // 604800000 ms is 7 days, which still fits in an int when passed to the loader.
        cacheTimeout = 604800000L;
        this.baseUrl = baseUrl;
        this.locale = locale;
        useOfflineCache = true;
        // The Handler binds to the looper of the constructing thread. That thread must have a
        // looper, and callbacks are delivered on it.
        this.handler = new Handler();
    }

    public interface LoadCallback {
        void onLoaded(AppTranslation appTranslation);
    }

    /** Loads the translations over HTTP, falling back to assets, and posts the result to the handler. */
    public abstract class LoadTask implements Runnable {
        public final Context context;

        public LoadTask(Context context) {
            this.context = context;
        }

        /**
         * Requires this task to be a FetchTask, since both branches cast to it to reach the owner
         * and the callback.
         */
        @Override
        public final void run() {
            AppTranslations loader = AppTranslations.this;

            try {
                System.currentTimeMillis();
                JsonLoader jsonLoader = new JsonLoader(context, JsonLoader.Source.HTTP, JsonLoader.Source.ASSETS) {
                    @Override
                    public final boolean checkConnection(JsonLoader.Source source) {
                        // HTTP is used only when NetworkChecks.isConnected accepts the network type
                        // and that type is not 2. Other sources are always allowed.
                        if (source == JsonLoader.Source.HTTP) {
                            int networkType = network.NetworkType.getConnectionType(LoadTask.this.context);
                            return androidx.datastore.preferences.protobuf.NetworkChecks.isConnected(networkType) &&
                                    networkType != 2;
                        }
                        return true;
                    }
                };
                // The address setting "url_translations" overrides the built-in root, e.g. for a local server.
                jsonLoader.setHttpRootUrl(android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString("url_translations", loader.baseUrl));
                jsonLoader.setUseGzip(true);
                jsonLoader.setOfflineCacheTimeout((int)loader.cacheTimeout);
                jsonLoader.setOfflineCacheEnabled(loader.useOfflineCache);
                // May return null; that null is stored and delivered just like a loaded object.
                AppTranslation result = jsonLoader.getObject(AppTranslation.class);
                if (result != null) {
                    System.currentTimeMillis();
                }

                FetchTask t = (FetchTask) this;
                t.owner.translations = result;
                if (t.callback != null) {
                    t.owner.handler.post(new DeliverRunnable(t, result));
                }
            } catch (Exception e) {
                e.printStackTrace();

                FetchTask t = (FetchTask) this;
                t.owner.translations = null;
                if (t.callback != null) {
                    t.owner.handler.post(new DeliverRunnable(t, null));
                }
            }
        }
    }

}
