package text;

public final class StringBuilderUtil {
    private StringBuilderUtil() {
    }

    /** A builder holding first then second, for the caller to append to. */
    public static StringBuilder concat(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
