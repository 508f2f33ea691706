package app.subscription;

import store.BillingHost;

public final class SubsPurchaseHandler extends PurchaseHandler {

    public SubsPurchaseHandler(BillingHost activity) {
        super(activity);
    }

}
