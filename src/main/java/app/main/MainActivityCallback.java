package app.main;

/**
 * What the main activity offers the screens it shows. A screen checks with instanceof first, so an
 * activity without it simply gets none of these.
 */
public interface MainActivityCallback
{
    /** The app runs in limited mode: the list says so in its subtitle and loads with "br". */
    boolean isLimitedMode();

    /** The list has just shown its first alarms. */
    void onAlarmsShown();

    void showPermissionsScreen();

    boolean isShowingPermissions();
}
