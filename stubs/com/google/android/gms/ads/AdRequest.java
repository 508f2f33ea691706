// Stand-in for the AdMob SDK's AdRequest (not served by any registry); called members only.
package com.google.android.gms.ads;

public class AdRequest {
    public static final class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
