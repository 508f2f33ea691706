package app.billing.products;

/**
 * Read-only view of one store product, which SkuDetailsResponseHandler reads to build list items.
 */
public interface ProductDetails {

    String getSku();

    String getTitle();

    String getDescription();

    long getPriceMicros();

    String getOfferToken();

    String getCurrency();
}
