package app.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class StringBuilderUtil {
    private StringBuilderUtil() {
    }

    /** An unmodifiable copy of the map; later changes to the source do not show through. */
    public static Map unmodifiableCopy(Map map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }
}
