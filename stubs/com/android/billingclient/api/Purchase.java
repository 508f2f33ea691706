// Stand-in for Play Billing (com.android.billingclient:billing), which no served registry has.
// Only the members the app calls. It answers unpaid: no purchase is owned unless a test sets one.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class Purchase {
    private final ArrayList<String> skus = new ArrayList<>();
    private final String purchaseToken;

    public Purchase(String sku, String purchaseToken) {
        this.skus.add(sku);
        this.purchaseToken = purchaseToken;
    }

    public ArrayList<String> getSkus() {
        return skus;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
