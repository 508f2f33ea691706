package com.android.billingclient.api;

import android.os.Bundle;

/** Small builders the app's event logging and store links use. */
public final class Builders {
    private Builders() {
    }

    /** A Bundle holding the one string parameter key = value. */
    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** A builder started with text, for appending further parts. */
    public static StringBuilder builderOf(String text) {
        return new StringBuilder(String.valueOf(text));
    }
}
