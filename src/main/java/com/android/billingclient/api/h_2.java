package com.android.billingclient.api;

/** Text helpers of the app (optimiser-merged class). */
public class h_2 {

    /** True when the text is null or empty. */
    public static boolean j(String text) {
        return text == null || text.length() == 0;
    }
}
