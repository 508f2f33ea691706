package exception;

/**
 * No fragment belongs to the asked screen index.
 */
public class FragmentCreationException extends Exception {
}
