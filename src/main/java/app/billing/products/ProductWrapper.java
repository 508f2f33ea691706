package app.billing.products;

import com.android.billingclient.api.SkuDetails;

/**
 * One store listing as product row fields. The display price goes out as getOfferToken and the
 * subscription period code (e.g. "P1M") as getCurrency, which ProductItem reads that way.
 */
public final class ProductWrapper implements ProductDetails {

    public SkuDetails skuDetails;

    @Override
    public String getSku() {
        return skuDetails.getSku();
    }

    @Override
    public String getTitle() {
        return skuDetails.getTitle();
    }

    @Override
    public String getDescription() {
        return skuDetails.getDescription();
    }

    @Override
    public long getPriceMicros() {
        return skuDetails.getPriceAmountMicros();
    }

    @Override
    public String getOfferToken() {
        return skuDetails.getPrice();
    }

    @Override
    public String getCurrency() {
        return skuDetails.getSubscriptionPeriod();
    }
}
