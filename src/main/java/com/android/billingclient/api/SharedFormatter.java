package com.android.billingclient.api;

import utils.AppUtils;

/** Holds the shared text formatter that builds day, hour and minute texts. */
public final class SharedFormatter {
    private static final SharedFormatter INSTANCE = new SharedFormatter();

    public final Object formatter = new AppUtils();
    /** A text built for the main screen; dropped when that screen stops. */
    public static Object mainScreenText;

    public static SharedFormatter getInstance() {
        return INSTANCE;
    }
}
