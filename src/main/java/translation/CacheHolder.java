package translation;

import android.content.Context;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Resolves the app's strings: the resource text, replaced by a downloaded translation when one is
 * loaded for it. Resolved strings are cached by resource id until clearCache.
 */
public final class CacheHolder {
    private static final CacheHolder INSTANCE = new CacheHolder();

    public SparseArray<String> cache;
    public final Strings strings = new Strings();

    /** Translations keyed by the resource's own text. */
    public static final class Strings {
        public final Map<String, String> translations = new HashMap<>();

        /** The translation of text, or "" when there is none. */
        public String translate(String text) {
            String translated = translations.get(text);
            return translated == null ? "" : translated;
        }
    }

    /** Access point that AppGlobals.strings() hands out. */
    public static final class Access {
        public CacheHolder get() {
            return INSTANCE;
        }

        public CacheHolder a() {
            return INSTANCE;
        }
    }

    public synchronized String getString(int id, Context context) {
        if (cache == null) {
            cache = new SparseArray<>();
        }
        String cached = cache.get(id);
        if (cached != null) {
            return cached;
        }
        String text = context.getString(id);
        String translated = strings.translate(text).replace("\\n", "\n").replace("\\t", "\t").replace("\\'", "'");
        String result = translated.isEmpty() ? text : translated;
        cache.put(id, result);
        return result;
    }

    public String a(int id, Context context) {
        return getString(id, context);
    }
}
