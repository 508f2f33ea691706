package androidx.activity;

/** String concatenation helpers. */
public final class a0_2 {
    private a0_2() {
    }

    /** prefix + value; capacity is only a size hint. */
    public static String c(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String e(String prefix, long value) {
        return prefix + value;
    }

    public static String f(String first, String second) {
        return first + second;
    }
}
