// Stand-in for Play Billing library internals (not served by any registry): only the members the app calls.
package com.google.android.gms.internal.play_billing;

/** Logged failure of a billing call: the billing result and the call type. */
public final class zzhy {
    public final zzii billingResult;
    public final int operationType;

    zzhy(zzii billingResult, int operationType) {
        this.billingResult = billingResult;
        this.operationType = operationType;
    }

    public static zzhx zzv() {
        return new zzhx();
    }
}
