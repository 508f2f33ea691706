// Stand-in for the UMP consent SDK's ConsentRequestParameters; called members only.
package com.google.android.ump;

public class ConsentRequestParameters {
    public static final class Builder {
        public ConsentRequestParameters build() { return new ConsentRequestParameters(); }
    }
}
