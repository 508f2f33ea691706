// Stand-in for Play Billing library internals (not served by any registry): only the members the app calls.
package com.google.android.gms.internal.play_billing;

/** Builder of zzii. */
public final class zzie {
    private int responseCode;
    private String debugMessage;
    private int reason;

    public zzie zzk(int responseCode) {
        this.responseCode = responseCode;
        return this;
    }

    public zzie zzj(String debugMessage) {
        this.debugMessage = debugMessage;
        return this;
    }

    public zzie zzl(int reason) {
        this.reason = reason;
        return this;
    }

    public Object zzc() {
        return new zzii(responseCode, debugMessage, reason);
    }
}
