package app.main;

import adsconfig.AdsConfig;

/**
 * What the main activity offers the screens it shows. A screen checks with instanceof first. The main
 * activities give only the ad settings; the list's and editor's hooks keep what an activity without
 * them gives, since nothing in the code says which of the activities' methods each one is.
 */
public interface MainActivityCallback
{
    /** The main screen's ad settings. */
    AdsConfig createAdsConfig();

    /** The app runs in limited mode: the list says so in its subtitle and loads with "br". */
    default boolean isLimitedMode() { return false; }

    /** The list has just shown its first alarms. */
    default void onAlarmsShown() { }

    default void showPermissionsScreen() { }

    default boolean isShowingPermissions() { return false; }
}
