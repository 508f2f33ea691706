package app.news;

import java.util.HashMap;

public final class AppUtils {
    private AppUtils() {
    }

    /** Returns a raw, mutable map holding this single entry. */
    public static HashMap mapOf(Class cls, Object value) {
        HashMap hashMap = new HashMap();
        hashMap.put(cls, value);
        return hashMap;
    }
}
