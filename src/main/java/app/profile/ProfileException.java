package app.profile;

/** Thrown when an alarm profile is missing or invalid. */
public class ProfileException extends Exception {
    public ProfileException(String message) {
        super(message);
    }
}
