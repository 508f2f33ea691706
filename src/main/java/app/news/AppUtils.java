package app.news;

import java.util.HashMap;

public final class AppUtils {
    private AppUtils() {
    }

    /**
     * The prefix put before a news link of the given type (as NewsItem stores it): 2 and 4 give
     * market URIs (details, search), 3 the Play Store web page, 1 https, anything else http.
     */
    public static String linkPrefix(int linkType) {
        if (linkType == 2) {
            return "market://details?id=";
        }
        if (linkType == 3) {
            return "https://play.google.com/store/apps/details?id=";
        }
        if (linkType == 1) {
            return "https://";
        }
        return linkType == 4 ? "market://search?q=" : "http://";
    }

    /** Returns a raw, mutable map holding this single entry. */
    public static HashMap mapOf(Class cls, Object value) {
        HashMap hashMap = new HashMap();
        hashMap.put(cls, value);
        return hashMap;
    }
}
