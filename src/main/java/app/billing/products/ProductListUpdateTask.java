/*
 * Runnable that installs a product list as the adapter's items and refreshes every row; the
 * adapter keeps the same list object it was given.
 */
package app.billing.products;

import java.util.List;

public final class ProductListUpdateTask implements Runnable {

  public final ProductListFragment fragment;
  public final List products;

  public ProductListUpdateTask(ProductListFragment fragment, List products) {
    this.fragment = fragment;
    this.products = products;
  }

  @Override
  public final void run() {
    this.fragment.adapter.items = this.products;
    this.fragment.adapter.notifyDataSetChanged();
  }
}
