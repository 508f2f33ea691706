package com.android.billingclient.api;

/** String helper: a builder that starts with the given text, for the caller to append to. */
public final class c_2 {
    public static StringBuilder c(String text) {
        return new StringBuilder(text);
    }
}
