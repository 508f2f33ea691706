package com.android.billingclient.api;

import android.os.Bundle;

/** Small builders: a text builder that starts with the given text, and a one-entry bundle. */
public final class c_2 {
    public static StringBuilder c(String text) {
        return new StringBuilder(text);
    }

    /** An analytics parameter bundle holding key = value. */
    public static Bundle a(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
