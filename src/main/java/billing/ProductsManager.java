/*
 * Wraps a BillingClient for one screen. The constructor connects and then runs ConnectionTask,
 * which calls queryPurchases. That query loads in-app and then subscription purchases, merges
 * them, records a token for each SKU and reports to the PurchaseCallback. Purchase flows go
 * through execute, which reconnects first when needed. Store updates arrive at onPurchasesUpdated
 * and trigger a fresh query. dispose ends the connection and drops the callback and activity,
 * after which late results are ignored.
 */
package billing;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.billing.products.BaseBillingHandler;

/**
 * Holds the store connection for one screen. On creation it connects and loads the owned
 * purchases, which go to the PurchaseCallback; purchases start through execute(PurchaseAction).
 * connectionState: 0 not connected, 1 connecting, 2 connected.
 */
public final class ProductsManager extends BaseBillingHandler implements PurchasesUpdatedListener {

    /** The app's store key, five localized parts joined in order. */
    public static final class ProductSkus {
        public final String key;

        public ProductSkus(String key) {
            this.key = key;
        }
    }

    public interface PurchaseCallback {
        void onNoPurchases();

        void onPurchaseError(int responseCode, String message);

        void onPurchasesLoaded(ArrayList purchases);
    }

    public final ProductSkus skus;
    public PurchaseCallback callback;
    public BillingClient billingClient;
    public int connectionState;
    /** Purchase token of each owned SKU, from the last purchase query. */
    public final HashMap<String, String> ownedTokens = new HashMap<>();

    public ProductsManager(Activity activity, ProductSkus skus, PurchaseCallback callback) {
        // The cast means the caller must pass a FragmentActivity; any other Activity throws
        // ClassCastException here.
        this.activity = (FragmentActivity) activity;
        this.skus = skus;
        this.callback = callback;
        // The manager itself receives purchase updates, and the billing library refuses to build a
        // client unless pending purchases are enabled.
        this.billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        startConnection(new ConnectionTask(this));
    }

    public final void startConnection(Runnable onConnected) {
        // Any state other than 2 makes execute open another connection, even while one is still
        // being set up.
        connectionState = 1;
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    connectionState = 2;
                    onConnected.run();
                } else {
                    connectionState = 0;
                    // After a failed setup the waiting task is dropped, not retried; a later
                    // execute starts over.
                    if (callback != null) {
                        callback.onPurchaseError(result.getResponseCode(), result.getDebugMessage());
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect only resets the state; the next execute reconnects before running
                // its task.
                connectionState = 0;
            }
        });
    }

    /** Runs the task now if connected, else once the connection is up. */
    public final void execute(Runnable task) {
        // Both the recorded state and the client's own readiness must agree; if either fails, the
        // task waits for a fresh connection.
        if (connectionState == 2 && billingClient.isReady()) {
            task.run();
        } else {
            startConnection(task);
        }
    }

    public final void queryPurchases() {
        // The subscription query starts inside the in-app callback, so both results are available
        // together; an in-app error is reported before any subscription error.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (inappResult, inapp) -> {
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (subsResult, subs) -> {
                // A disposed manager has a null callback, so results arriving afterwards are
                // dropped.
                if (callback == null) {
                    return;
                }
                if (inappResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    callback.onPurchaseError(inappResult.getResponseCode(), inappResult.getDebugMessage());
                    return;
                }
                if (subsResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    callback.onPurchaseError(subsResult.getResponseCode(), subsResult.getDebugMessage());
                    return;
                }
                ArrayList<Purchase> all = new ArrayList<>();
                for (Purchase p : inapp) {
                    // contains uses Purchase equality, so a purchase returned by both queries is
                    // listed once.
                    if (!all.contains(p)) all.add(p);
                }
                for (Purchase p : subs) {
                    if (!all.contains(p)) all.add(p);
                }
                ownedTokens.clear();
                for (Purchase p : all) {
                    // Only each purchase's first SKU is keyed, and a later purchase with the same
                    // SKU overwrites the earlier token. PurchaseAction reads this map to find the
                    // subscription being replaced.
                    ownedTokens.put(p.getSkus().get(0), p.getPurchaseToken());
                }
                // On an empty result the callback gets onNoPurchases and then onPurchasesLoaded
                // with the empty list.
                if (all.isEmpty()) {
                    callback.onNoPurchases();
                }
                callback.onPurchasesLoaded(all);
            });
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // ITEM_ALREADY_OWNED is handled like success. The purchases passed in are ignored, and
        // owned state always comes from a fresh query.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK
                || result.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            queryPurchases();
        } else if (callback != null) {
            callback.onPurchaseError(result.getResponseCode(), result.getDebugMessage());
        }
    }

    /**
     * A subscription binder found another subscription owned: replace that one (message holds
     * its SKU) with productId, resultCode being the store's proration mode.
     */
    @Override
    public final void onOperationResult(int resultCode, String productId, String message) {
        PurchaseAction action = new PurchaseAction(this, productId, BillingClient.SkuType.SUBS);
        action.oldSku = message;
        action.prorationMode = resultCode;
        // The old subscription's token is looked up when the action runs, so queryPurchases must
        // have loaded it by then.
        execute(action);
    }

    public final void endConnection() {
        billingClient.endConnection();
        connectionState = 0;
    }

    public final void dispose() {
        endConnection();
        callback = null;
        activity = null;
    }
}
