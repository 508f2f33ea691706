// Stand-in for Play Billing library internals (not served by any registry): only the members the app calls.
package com.google.android.gms.internal.play_billing;

/** Logged billing result: response code, debug message and failure reason. */
public final class zzii {
    public final int responseCode;
    public final String debugMessage;
    public final int reason;

    zzii(int responseCode, String debugMessage, int reason) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
        this.reason = reason;
    }

    public static zzie zzv() {
        return new zzie();
    }
}
