package app.alarm2;

/** Thrown when an alarm cannot be built or found (unknown type, empty cursor, bad id). */
public class AlarmException extends Exception {
    public AlarmException(String message) {
        super(message);
    }
}
