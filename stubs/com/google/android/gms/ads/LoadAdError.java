// Stand-in for the AdMob SDK's LoadAdError; called members only.
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) { this.message = message; }

    public String getMessage() { return message; }
}
