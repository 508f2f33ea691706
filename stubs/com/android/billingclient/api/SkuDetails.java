// Stand-in for Play Billing (com.android.billingclient:billing), which no served registry has.
// Only the members the app calls. It answers unpaid: no purchase is owned unless a test sets one.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    private final String type;
    private final String title;
    private final String description;
    private final String price;
    private final long priceAmountMicros;
    private final String subscriptionPeriod;

    SkuDetails(String sku, String type, String title, String description, String price, long priceAmountMicros, String subscriptionPeriod) {
        this.sku = sku;
        this.type = type;
        this.title = title;
        this.description = description;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.subscriptionPeriod = subscriptionPeriod;
    }

    public String getSku() { return sku; }
    public String getType() { return type; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getPrice() { return price; }
    public long getPriceAmountMicros() { return priceAmountMicros; }
    public String getSubscriptionPeriod() { return subscriptionPeriod; }
}
