package com.drabedex.utils.appversion;

/** Hears the outcome of an update check. */
public interface AppVersionListener {
    /** A newer version than the installed one is out. */
    void showUpdatePrompt(AppVersionInfo appVersionInfo);

    /** The installed version is the latest. */
    void refreshDialogs();

    /** The check failed. */
    void onUpdateSkipped();
}
