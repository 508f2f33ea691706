package app.main;

/** The main activity as seen from its screens: it can show the permissions screen. */
public interface MainActivityCallback {
    void showPermissionsScreen();

    boolean isShowingPermissions();
}
