package exceptions;

/** A field or object could not be written to or read from a parcel. */
public class ParcelException extends RuntimeException {
    public ParcelException(String message) {
        super(message);
    }

    public ParcelException(String message, Throwable cause) {
        super(message, cause);
    }

    public ParcelException(Throwable cause) {
        super(cause);
    }
}
