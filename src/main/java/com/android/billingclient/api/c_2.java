package com.android.billingclient.api;

import android.os.Bundle;

/** Builds the small parameter bundles sent with analytics events. */
public final class c_2 {
    private c_2() {
    }

    /** A bundle holding the one text value under the given key. */
    public static Bundle a(String key, String value) {
        Bundle bundle = new Bundle(1);
        bundle.putString(key, value);
        return bundle;
    }
}
