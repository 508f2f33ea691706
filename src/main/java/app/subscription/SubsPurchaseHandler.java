/*
 * Purchase handler whose onPurchasesLoaded stops after storing flags and analytics, with no
 * activity callbacks.
 */
package app.subscription;

import billing.ProductsListener;

public final class SubsPurchaseHandler extends PurchaseHandler {

    public SubsPurchaseHandler(ProductsListener activity) {
        super(activity);
    }

}
