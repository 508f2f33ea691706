package encoding;

/** Thrown when a text is not valid Base64. */
public class Base64Exception extends Exception {
    public Base64Exception(String message) {
        super(message);
    }
}
