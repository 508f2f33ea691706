// Stand-in for Play Billing library internals (not served by any registry): only the members the app calls.
package com.google.android.gms.internal.play_billing;

/** Logged success of a billing call: the call type. */
public final class zzic {
    public final int operationType;

    zzic(int operationType) {
        this.operationType = operationType;
    }

    public static zzib zzv() {
        return new zzib();
    }
}
