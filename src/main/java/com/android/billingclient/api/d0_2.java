package com.android.billingclient.api;

import utils.AppUtils;

/** Holds the shared text formatter (b) that builds day, hour and minute texts. */
public final class d0_2 {
    private static final d0_2 INSTANCE = new d0_2();

    public final Object b = new AppUtils();
    /** A text built for the main screen; dropped when that screen stops. */
    public static Object c;

    public static d0_2 b() {
        return INSTANCE;
    }
}
