// Stand-in for Play Billing (com.android.billingclient:billing), which no served registry has.
// Only the members the app calls. It answers unpaid: no purchase is owned and every purchase flow
// ends as cancelled, unless a test itself calls setOwnedPurchaseForTest. It lists every SKU asked
// for with a store title and description ("cx:" + SKU) and a price of 1.99.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    /** Purchases that a test set; empty by default (unpaid). */
    private static final ArrayList<Purchase> owned = new ArrayList<>();
    /** The last flow that reached the stand-in, for tests to see. */
    public static BillingFlowParams lastFlow;

    public static void setOwnedPurchaseForTest(String sku) {
        owned.add(new Purchase(sku, "token-" + sku));
    }

    public static void clearForTest() {
        owned.clear();
        lastFlow = null;
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }
        public Builder enablePendingPurchases() { return this; }
        public BillingClient build() { return new BillingClient(listener); }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.skus) {
            list.add(new SkuDetails(sku, params.skuType, "cx:" + sku, "cx:" + sku, "1.99", 1990000L,
                    SkuType.SUBS.equals(params.skuType) ? "P1M" : ""));
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), list);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        lastFlow = params;
        for (Purchase purchase : owned) {
            if (purchase.getSkus().contains(params.skuDetails.getSku())) {
                ArrayList<Purchase> bought = new ArrayList<>();
                bought.add(purchase);
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), bought);
                return new BillingResult(BillingResponseCode.OK, "");
            }
        }
        listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "unpaid"), null);
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>(owned));
    }
}
