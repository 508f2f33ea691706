// Stand-in for Play Billing library internals (not served by any registry): only the members the app calls.
package com.google.android.gms.internal.play_billing;

/** Builder of zzhy. */
public final class zzhx {
    private zzie billingResult;
    private int operationType;

    public zzhx zzi(zzie billingResult) {
        this.billingResult = billingResult;
        return this;
    }

    public zzhx zzk(int operationType) {
        this.operationType = operationType;
        return this;
    }

    public Object zzc() {
        return new zzhy(billingResult == null ? null : (zzii) billingResult.zzc(), operationType);
    }
}
