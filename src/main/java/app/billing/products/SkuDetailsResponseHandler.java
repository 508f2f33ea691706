/*
 * Handles the billing library's answer to a SKU details query for one SKU type and turns it into
 * list items for the fragment. On failure it reports the error and posts an ErrorStateTask. On a
 * non-empty success it adds a header for the type, groups the products using the fragment's
 * product groups, and appends one item per key of createProductGroupMap, in that order. It then
 * posts the list update and the end of loading. onComplete runs after either outcome, but only
 * while the screen is active; otherwise nothing happens.
 */
package app.billing.products;

import android.content.Context;
import android.text.TextUtils;

import app.billing.ui.ProductItem;
import app.subscription.PurchaseStateMap;
import com.google.android.play.core.appupdate.AppGlobals;
import utils.AppUtils;
import reporting.ErrorReporter;
import ads.consent.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public final class SkuDetailsResponseHandler implements com.android.billingclient.api.SkuDetailsResponseListener {

  public final ProductListFragment fragment;
  public final String skuType;
  public final List skus;
  public final List products;
  public final Runnable onComplete;

  public SkuDetailsResponseHandler(ProductListFragment fragment, String skuType, ArrayList skus, List products, ProductRetryTask onComplete) {
    this.fragment = fragment;
    this.skuType = skuType;
    this.skus = skus;
    this.products = products;
    this.onComplete = onComplete;
  }

  @Override
  public final void onSkuDetailsResponse(com.android.billingclient.api.BillingResult response, List detailsList) {
    if (this.fragment.isScreenActive()) {
      // A response code of 0 is the billing library's success code, so any other value is treated
      // as a failed query.
      if (response.getResponseCode() != 0) {
        Exception e = new Exception("Unsuccessful query for type: " + this.skuType + ". Skus: " + AppGlobals.joinIterable(", ", this.skus) + ". Error code: <" + response.getResponseCode() + '>' + response.getDebugMessage());
        ErrorReporter.getInstance().report(e);
        int errorCode = response.getResponseCode();
        String errorMessage = response.getDebugMessage();
        if (this.fragment.isScreenActive()) {
          this.fragment.getActivity().runOnUiThread(new ErrorStateTask(this.fragment, errorCode, errorMessage));
        }
      } else if (detailsList.size() > 0) {
        ArrayList<ProductWrapper> wrappers = new ArrayList<>();
        for (int i = 0; i < detailsList.size(); ++i) {
          com.android.billingclient.api.SkuDetails skuDetails = (com.android.billingclient.api.SkuDetails)detailsList.get(i);
          ProductWrapper wrapper = new ProductWrapper();
          wrapper.skuDetails = skuDetails;
          wrappers.add(wrapper);
        }

        String text;
        // The header title depends on the type: "inapp" or "1" gives the in-app products title,
        // and anything else gives the subscriptions title.
        if (this.skuType != "inapp" && this.skuType != "1") {
          text = AppUtils.getLocalizedString(StringIds.billing_subscriptions, (Context) ((PurchaseStateMap)this.fragment.dataSource).map);
        } else {
          text = AppUtils.getLocalizedString(StringIds.billing_in_app_products, (Context) ((PurchaseStateMap)this.fragment.dataSource).map);
        }

        ProductItem header = new ProductItem();
        header.title = text;
        header.position = 0;
        this.products.add(header);
        // groupMap holds finished items keyed by SKU or group key, while tempPurchaseInfo holds
        // placeholders for groups whose own product has not been seen yet.
        LinkedHashMap<String, ProductItem> groupMap = new LinkedHashMap<>();
        LinkedHashMap<String, ProductItem> tempPurchaseInfo = new LinkedHashMap<>();

        nextDetails:
        for (ProductDetails details : wrappers) {
          details.toString();
          // Products with a zero price, or whose title or description does not start with "cx:",
          // are skipped and never reach the list.
          if (details.getPriceMicros() != 0L && details.getTitle().startsWith("cx:") && details.getDescription().startsWith("cx:")) {
            String detailsSku = details.getSku();
            if (!TextUtils.isEmpty(detailsSku)) {
              LinkedHashMap<String, String[]> productGroups = this.fragment.getProductGroups();
              if (!productGroups.isEmpty()) {

                for (String[] skus : productGroups.values()) {
                  for (int j = 0; j < skus.length; ++j) {
                    if (detailsSku.equals(skus[j])) {
                      text = details.getSku();
                      if (!TextUtils.isEmpty(text)) {
                        productGroups = this.fragment.getProductGroups();
                        // When the SKU is itself a group key, it becomes the group's entry: a
                        // waiting placeholder is filled with its fields, given it as an option and
                        // moved to groupMap, or else a new item is created listing itself as its
                        // first option.
                        if (!productGroups.isEmpty() && productGroups.containsKey(text)) {

                          ProductItem pending;
                          if (tempPurchaseInfo.containsKey(details.getSku())) {
                            pending = tempPurchaseInfo.get(details.getSku());
                            pending.productId = details.getSku();
                            pending.title = details.getTitle();
                            pending.price = details.getOfferToken();
                            pending.description = details.getDescription();
                            pending.priceMicros = details.getPriceMicros();
                            pending.period = details.getCurrency();
                            tempPurchaseInfo.get(details.getSku()).options.add(new ProductItem(details, 2, skuType));
                            Collections.sort(tempPurchaseInfo.get(details.getSku()).options);
                            groupMap.put(details.getSku(), tempPurchaseInfo.get(details.getSku()));
                            tempPurchaseInfo.remove(details.getSku());
                          } else {
                            groupMap.put(details.getSku(), new ProductItem(details, 2, skuType));
                            groupMap.get(details.getSku()).options.add(new ProductItem(details, 2, skuType));
                            Collections.sort(groupMap.get(details.getSku()).options);
                          }
                          continue nextDetails;
                        }
                      }

                      // Otherwise the first group in key order whose list holds this SKU gives the
                      // key; with groups {"A": ["a1", "a2"]}, SKU "a1" maps to "A".
                      String groupedSku = details.getSku();
                      String groupKey = "";
                      if (!TextUtils.isEmpty(groupedSku)) {
                        productGroups = this.fragment.getProductGroups();
                        if (!productGroups.isEmpty()) {

                          findGroup:
                          for (String key : productGroups.keySet()) {
                            String[] groupSkus = productGroups.get(key);
                            for (int k = 0; k < groupSkus.length; ++k) {
                              if (groupedSku.equals(groupSkus[k])) {
                                groupKey = key;
                                break findGroup;
                              }
                            }
                          }
                        }
                      }

                      // The SKU joins its group as a type-1 option, and the options are re-sorted
                      // after each addition so their order holds whatever the arrival order.
                      if (groupMap.containsKey(groupKey)) {
                        groupMap.get(groupKey).options.add(new ProductItem(details, 1, skuType));
                        Collections.sort(groupMap.get(groupKey).options);
                      } else if (tempPurchaseInfo.containsKey(groupKey)) {
                        tempPurchaseInfo.get(groupKey).options.add(new ProductItem(details, 1, skuType));
                        Collections.sort(tempPurchaseInfo.get(groupKey).options);
                      } else {
                        // The group entry has not arrived yet, so keep this one as a placeholder
                        ProductItem item = new ProductItem(details, 2, skuType);
                        // The placeholder gets an option-free copy of itself as its first option,
                        // so the member is still listed once the group's own product later
                        // overwrites the placeholder's fields.
                        ProductItem copy = new ProductItem();
                        copy.productId = item.productId;
                        copy.title = item.title;
                        copy.price = item.price;
                        copy.description = item.description;
                        copy.priceMicros = item.priceMicros;
                        copy.period = item.period;
                        copy.position = item.position;
                        copy.type = item.type;
                        copy.options = new ArrayList();
                        item.options.add(copy);
                        Collections.sort(item.options);
                        tempPurchaseInfo.put(groupKey, item);
                      }
                      continue nextDetails;
                    }
                  }
                }
              }
            }
            // Products that belong to no group, including every product when there are no groups,
            // become standalone type-1 items keyed by SKU.
            groupMap.put(details.getSku(), new ProductItem(details, 1, skuType));
          }
        }

        // Only keys of this map reach the list, so groupMap entries, and placeholders still in
        // tempPurchaseInfo, without a matching key are dropped.
        LinkedHashMap<String, ?> groupOrder = this.fragment.createProductGroupMap(this.fragment.productsManager);

        for (String key : groupOrder.keySet()) {
          ProductItem item = groupMap.get(key);
          if (item != null) {
            this.products.add(item);
          }
        }

        this.products.size();
        if (this.products.size() == 0) {
          if (this.fragment.isScreenActive()) {
            this.fragment.getActivity().runOnUiThread(new ErrorMessageTask(this.fragment, "No products found"));
          }
        } else {
          groupOrder.size();
          this.products.size();
          // The shared list is posted, and after the second query it holds both types' items; the
          // loading state is cleared after the update is queued.
          this.fragment.getActivity().runOnUiThread(new ProductListUpdateTask(this.fragment, this.products));
          this.fragment.getActivity().runOnUiThread(new LoadingStateTask(this.fragment, false));
        }
      }

      // The completion runs after failed and empty responses too, so the second SKU type is
      // queried even when the first one fails.
      if (this.onComplete != null) {
        this.onComplete.run();
      }
    }

  }
}
