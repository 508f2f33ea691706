/*
 * Runs after the first SKU type's response is handled and queries the second type. It reuses the
 * same products list and click handler, so the new items follow the first type's. It passes null
 * as the completion, so the chain stops after two types. Nothing is queried when the second type
 * has no keys.
 */
package app.billing.products;

import app.billing.ui.ProductClickHandler;

import java.util.ArrayList;
import java.util.List;

public final class ProductRetryTask implements Runnable {

  public final ProductListFragment fragment;
  public final ProductClickHandler groupBuilder;
  public final List products;

  public ProductRetryTask(ProductListFragment fragment, ProductClickHandler groupBuilder, ArrayList products) {
    this.fragment = fragment;
    this.groupBuilder = groupBuilder;
    this.products = products;
  }

  @Override
  public final void run() {
    ArrayList<String> skus = this.groupBuilder.resolver.getKeysByType(this.fragment.getSkuIds()[1]);
    if (skus.size() > 0) {
      this.fragment.showProductList(this.products, skus, this.fragment.getSkuIds()[1], null);
    }

  }
}
