/*
 * Mutable row model for one product, filled from ProductDetails, with an options list for
 * radio-style choices; items sort by price micros.
 */
package app.billing.ui;

import java.util.ArrayList;

import app.billing.products.ProductDetails;

// ==================== Data Class ====================

public final class ProductItem implements Comparable {
    public String period;
    public String type;
    public String price;
    public String title;
    public String description;
    public long priceMicros;
    public int position;
    public ArrayList options;
    public String productId;

    /**
     * price is taken from the offer token and period from the currency value, and type is the
     * entitlementId argument that binders compare with "subs", "2", "inapp" and others.
     */
    public ProductItem(ProductDetails item, int position, String entitlementId) {
        this.productId = item.getSku();
        this.title = item.getTitle();
        this.price = item.getOfferToken();
        this.description = item.getDescription();
        this.priceMicros = item.getPriceMicros();
        this.period = item.getCurrency();
        this.position = position;
        this.type = entitlementId;
        this.options = new ArrayList();
    }

    @Override
    public int compareTo(Object o) {
        ProductItem other = (ProductItem) o;
        // Orders items by priceMicros, cheaper first. Equal prices return 0.
        return Long.compare(this.priceMicros, other.priceMicros);
    }

    /**
     * Leaves every field null or zero, including options.
     */
    public ProductItem() {
    }
}
