package lookup;

/** Names kept in encoded form, with the key they were encoded under. */
public class LookupNames {
    public static Object lookup;

    public final String key;

    public LookupNames(String key) {
        this.key = key;
    }

    /** The hidden texts stay hidden: the input is handed back unchanged, still encoded. */
    public String decode(String text) {
        return text;
    }

    /** The hidden texts stay hidden: the input is handed back unchanged, still encoded. */
    public String resolve(String text) {
        return text;
    }
}
