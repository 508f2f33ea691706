/*
 * run asks the store for productId's listing and, in that callback, launches the purchase flow on
 * the manager's activity. The outcome of the flow arrives at the manager's onPurchasesUpdated, not
 * here. The manager's client, callback, activity and ownedTokens are all read only when the
 * callback fires.
 */
package billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;

/**
 * Starts the store purchase flow for one product: looks up its listing, then launches the flow.
 * With oldSku set it replaces that owned subscription using the given proration mode.
 */
public final class PurchaseAction implements Runnable {

    public final ProductsManager manager;
    public final String productId;
    public final String type;
    public String oldSku;
    public int prorationMode;

    public PurchaseAction(ProductsManager manager, String productId, String type) {
        this.manager = manager;
        this.productId = productId;
        this.type = type;
    }

    @Override
    public void run() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(productId)).setType(type).build();
        manager.billingClient.querySkuDetailsAsync(params, (result, list) -> {
            // A missing or empty listing is reported with the query's own response code, which can
            // be OK in that case.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null || list.isEmpty()) {
                manager.callback.onPurchaseError(result.getResponseCode(), result.getDebugMessage());
                return;
            }
            // When the activity is gone the action stops without telling the callback.
            if (!manager.isActivityAlive()) {
                return;
            }
            BillingFlowParams.Builder flow = BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) list.get(0));
            // If the old SKU has no token from the last purchase query, the flow launches as a
            // plain purchase with no replacement.
            String oldToken = oldSku == null ? null : manager.ownedTokens.get(oldSku);
            if (oldToken != null) {
                flow.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldSkuPurchaseToken(oldToken).setReplaceSkusProrationMode(prorationMode).build());
            }
            manager.billingClient.launchBillingFlow(manager.activity, flow.build());
        });
    }
}
