/*
 * Holds the adapter whose item list ItemClickListener reads, and wraps the product-id-to-binder
 * map in a PurchaseStateMap used to find each item's binder.
 */
package app.billing.ui;

import app.billing.products.ProductAdapter;
import app.subscription.PurchaseStateMap;

import java.util.LinkedHashMap;

public final class ProductClickHandler implements ProductViewHolder.ClickHandler {
    public final ProductHost host;
    public final PurchaseStateMap resolver;

    public ProductClickHandler(ProductAdapter adapter, LinkedHashMap binders) {
        this.host = adapter;
        this.resolver = new PurchaseStateMap(binders);
    }
}
