package com.android.billingclient.api;

/**
 * A generated math problem: a holds the formula as shown to the user, b the expected answer as a
 * decimal string.
 */
public final class h0_2 {
    public Object a;
    public Object b;

    public final void a(String formula) {
        this.a = formula;
    }
}
