/*
 * Switches the product screen between loading and listing. The error view is hidden in both cases.
 * A showLoading of true shows only the wait view, and false shows only the list.
 */
package app.billing.products;

import android.view.View;

public final class LoadingStateTask implements Runnable {

  public final ProductListFragment fragment;
  public final boolean showLoading;

  public LoadingStateTask(ProductListFragment fragment, boolean showLoading) {
    this.fragment = fragment;
    this.showLoading = showLoading;
  }

  @Override
  public final void run() {
    this.fragment.errorView.setVisibility(View.GONE);
    this.fragment.recyclerView.setVisibility(this.showLoading ? View.GONE : View.VISIBLE);
    this.fragment.waitView.setVisibility(this.showLoading ? View.VISIBLE : View.GONE);
  }
}
