// Stand-in for Play Billing (com.android.billingclient:billing), which no served registry has.
// Only the members the app calls. It answers unpaid: no purchase is owned unless a test sets one.
package com.android.billingclient.api;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, java.util.List<SkuDetails> skuDetailsList);
}
