package com.drabedex.utils.appversion;

/** One version of the app: its code and name, what changed, and where to download it (may be empty). */
public final class AppVersionInfo {
    public int versionCode;
    public String versionName;
    public String changelog;
    public String downloadUrl;
}
