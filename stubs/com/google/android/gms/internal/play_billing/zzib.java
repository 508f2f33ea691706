// Stand-in for Play Billing library internals (not served by any registry): only the members the app calls.
package com.google.android.gms.internal.play_billing;

/** Builder of zzic. */
public final class zzib {
    private int operationType;

    public zzib zzj(int operationType) {
        this.operationType = operationType;
        return this;
    }

    public Object zzc() {
        return new zzic(operationType);
    }
}
