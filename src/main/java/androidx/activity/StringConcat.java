package androidx.activity;

/** String concatenation helpers. */
public final class StringConcat {
    private StringConcat() {
    }

    /** prefix + value; capacity is only a size hint. */
    public static String concat(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String concat(String prefix, long value) {
        return prefix + value;
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
