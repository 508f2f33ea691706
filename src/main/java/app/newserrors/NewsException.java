package app.newserrors;

/** A news response that cannot be read at all. */
public class NewsException extends Exception {
    public NewsException(Throwable cause) {
        super(cause);
    }
}
