package app.billing.products;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.subscription.PurchaseHandler;
import billing.ProductsManager;

/**
 * A product screen with its own store connection. The owned purchases go to the screen's
 * PurchaseHandler, then to onPurchasesUpdated, which reloads the list so owned states show.
 * It lists one-time products first, then subscriptions.
 */
public abstract class BaseProductsFragment extends ProductListFragment {

    public abstract ProductsManager.ProductSkus createKey();

    public abstract PurchaseHandler createHandler();

    /** Groups of SKUs shown as one row, keyed by the group's main SKU. */
    public abstract LinkedHashMap<String, String[]> getPages();

    /** The binders of the shown products, keyed by SKU, in row order. */
    public abstract LinkedHashMap createPlans(ProductsManager productsManager);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        final PurchaseHandler handler = createHandler();
        this.productsManager = new ProductsManager(getActivity(), createKey(), new ProductsManager.PurchaseCallback() {
            @Override
            public void onNoPurchases() {
                handler.onNoPurchases();
            }

            @Override
            public void onPurchaseError(int responseCode, String message) {
                handler.onPurchaseError(responseCode, message);
            }

            @Override
            public void onPurchasesLoaded(ArrayList purchases) {
                handler.onPurchasesLoaded(purchases);
                onPurchasesUpdated(purchases);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (productsManager.connectionState == 2) {
            loadProducts();
        }
    }

    public void onPurchasesUpdated(ArrayList purchaseList) {
        if (adapter != null && isScreenActive()) {
            loadProducts();
        }
    }

    public boolean isSupported() {
        return super.isScreenActive();
    }

    @Override
    public boolean isScreenActive() {
        return isSupported();
    }

    @Override
    public LinkedHashMap<String, String[]> getProductGroups() {
        return getPages();
    }

    @Override
    public LinkedHashMap createProductGroupMap(ProductsManager productsManager) {
        return createPlans(productsManager);
    }

    @Override
    public String[] getSkuIds() {
        return new String[]{"inapp", "subs"};
    }

    @Override
    public void showProductList(List products, ArrayList skuList, String inputSkuId, ProductRetryTask onComplete) {
        final SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(inputSkuId).build();
        final SkuDetailsResponseHandler handler = new SkuDetailsResponseHandler(this, inputSkuId, skuList, products, onComplete);
        productsManager.execute(() -> productsManager.billingClient.querySkuDetailsAsync(params, handler));
    }
}
