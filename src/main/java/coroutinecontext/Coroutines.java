/*
 * Builds a context from two elements.
 */
package coroutinecontext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Combines context elements into one context. */
public final class Coroutines {
    public static final class Defaults {
        public static List<Object> combine(Object first, Object second) {
            List<Object> elements = new ArrayList<>();
            elements.add(first);
            elements.add(second);
            // The result keeps both arguments in order, including nulls, and cannot be modified.
            return Collections.unmodifiableList(elements);
        }
    }
}
