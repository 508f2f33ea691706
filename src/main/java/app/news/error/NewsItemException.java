package app.news.error;

/** A news entry that lacks a required value or has one of the wrong type. */
public class NewsItemException extends Exception {
    public NewsItemException(Throwable cause) {
        super(cause);
    }
}
