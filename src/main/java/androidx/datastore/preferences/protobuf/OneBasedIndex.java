package androidx.datastore.preferences.protobuf;

/** Position helper for kinds that are numbered from 1 (0 means no kind). */
public final class OneBasedIndex {
    private OneBasedIndex() {
    }

    /** The 0-based position of kind number i; there is no position for 0. */
    public static int toIndex(int i) {
        if (i == 0) {
            throw new NullPointerException();
        }
        return i - 1;
    }
}
