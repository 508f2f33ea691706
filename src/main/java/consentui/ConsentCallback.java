package consentui;

/**
 * Host of the ads consent screen: told when the user accepts or rejects, or asks to leave.
 */
public interface ConsentCallback {
    void onAccepted();

    void onRejected();

    /** Returns true when the host handled the request. */
    boolean onDismissRequested();
}
