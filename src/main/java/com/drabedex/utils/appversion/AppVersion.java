/*
 * Holds changelog data that JsonLoader fills through JsonField: a Changelog holds Versions, and
 * each Version holds a name and its change lines. The lists start empty, so a key missing from the
 * JSON leaves an empty list rather than null.
 */
package com.drabedex.utils.appversion;

import com.drabedex.utils.json.JsonField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** App version data read from JSON: the changelog with its versions, newest first. */
public final class AppVersion {
    private AppVersion() {
    }

    public static class Changelog implements Serializable {
        @JsonField(name = "versions", listClass = Version.class)
        public List<Version> versions = new ArrayList<>();
    }

    public static class Version implements Serializable {
        @JsonField(name = "name")
        public String name;
        @JsonField(name = "changes", listClass = String.class)
        public List<String> changes = new ArrayList<>();
    }
}
