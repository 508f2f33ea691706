/*
 * Turns the update check's JSON into an AppVersionInfo and keeps the raw JSON under a single key
 * in the VersionStore preferences. readVersionInfo parses the stored text again on every call, so
 * cached and fresh answers go through the same parse.
 */
package com.drabedex.utils.appversion;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import app.version.VersionStore;

/** Reads and writes the latest version info that the last update check stored. */
public final class AppVersionUtils {
    private static final String KEY_INFO = "latest_version_info";

    private AppVersionUtils() {
    }

    /** Parses the check's answer: {"versionCode":..,"versionName":..,"changelog":..,"downloadUrl":..}. */
    public static AppVersionInfo parse(String json) throws AppVersionException {
        try {
            JSONObject object = new JSONObject(json);
            AppVersionInfo info = new AppVersionInfo();
            // versionCode is required, and a missing value throws, which is reported as
            // AppVersionException; the other three fields fall back to empty strings.
            info.versionCode = object.getInt("versionCode");
            info.versionName = object.optString("versionName", "");
            info.changelog = object.optString("changelog", "");
            info.downloadUrl = object.optString("downloadUrl", "");
            return info;
        } catch (JSONException e) {
            throw new AppVersionException(e.getMessage());
        }
    }

    public static void storeVersionInfo(Context context, String json) {
        VersionStore.getPreferences(context).edit().putString(KEY_INFO, json).apply();
    }

    public static AppVersionInfo readVersionInfo(Context context) throws AppVersionException {
        SharedPreferences prefs = VersionStore.getPreferences(context);
        String json = prefs.getString(KEY_INFO, null);
        // When nothing is stored yet, this throws an exception instead of returning null.
        if (json == null) {
            throw new AppVersionException("No version info");
        }
        return parse(json);
    }
}
