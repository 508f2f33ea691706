// Stand-in for Play Billing (com.android.billingclient:billing), which no served registry has.
// Only the members the app calls. It answers unpaid: no purchase is owned unless a test sets one.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsParams {
    String skuType;
    List<String> skus = new ArrayList<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skus) { params.skus = new ArrayList<>(skus); return this; }
        public Builder setType(String type) { params.skuType = type; return this; }
        public SkuDetailsParams build() { return params; }
    }
}
