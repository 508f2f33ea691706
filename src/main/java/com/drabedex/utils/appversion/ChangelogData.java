package com.drabedex.utils.appversion;

import java.io.Serializable;

/**
 * The changelog read from the assets "changelog_en" / "changelog_pl": the releases, newest first.
 */
public final class ChangelogData {
    public static final class Changelog implements Serializable {
        public Release[] releases;
    }

    public static final class Release implements Serializable {
        public String version;
        public String[] changes;
    }
}
