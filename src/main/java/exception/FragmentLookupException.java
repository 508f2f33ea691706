package exception;

/**
 * The main container does not show the fragment that a screen index stands for.
 */
public class FragmentLookupException extends Exception {
}
