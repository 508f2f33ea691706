package com.android.billingclient.api;

import android.os.Bundle;

/** Builds the one-parameter bundles that the app's analytics events carry. */
public final class c_2 {
    public static Bundle a(String key, String value) {
        Bundle bundle = new Bundle(1);
        bundle.putString(key, value);
        return bundle;
    }
}
