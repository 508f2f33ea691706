// Stand-in for Play Billing (com.android.billingclient:billing), which no served registry has.
// Only the members the app calls. It answers unpaid: no purchase is owned unless a test sets one.
package com.android.billingclient.api;

public final class BillingFlowParams {
    SkuDetails skuDetails;
    SubscriptionUpdateParams updateParams;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) { params.skuDetails = skuDetails; return this; }
        public Builder setSubscriptionUpdateParams(SubscriptionUpdateParams updateParams) { params.updateParams = updateParams; return this; }
        public BillingFlowParams build() { return params; }
    }

    public static final class SubscriptionUpdateParams {
        String oldSkuPurchaseToken;
        int replaceSkusProrationMode;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final SubscriptionUpdateParams params = new SubscriptionUpdateParams();

            public Builder setOldSkuPurchaseToken(String token) { params.oldSkuPurchaseToken = token; return this; }
            public Builder setReplaceSkusProrationMode(int mode) { params.replaceSkusProrationMode = mode; return this; }
            public SubscriptionUpdateParams build() { return params; }
        }
    }
}
