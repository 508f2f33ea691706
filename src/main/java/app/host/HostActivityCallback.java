package app.host;

/** What the screens shown in the main activity tell it about themselves. */
public interface HostActivityCallback {
    /** A screen below the top bar's own tabs is shown: the bar gets its shadow back. */
    void onContentReady();

    /** The alarm list, the root screen, is shown: no up arrow. */
    void onScreenResumed();

    /** The purchase screen with its own tabs is shown: the bar loses its shadow. */
    void onProductsFragmentCreated();

    /** A sub-screen is shown: the up arrow leads back. */
    void onFragmentShown();

    void refreshUi();
}
