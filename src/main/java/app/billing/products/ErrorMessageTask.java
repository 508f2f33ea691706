/*
 * Runnable that hides the wait view and shows the error view with a fixed text; it is posted on
 * the UI thread when there are no products to list.
 */
package app.billing.products;

import android.view.View;

public final class ErrorMessageTask implements Runnable {

  public final ProductListFragment fragment;
  public final String message;

  public ErrorMessageTask(ProductListFragment fragment, String message) {
    this.fragment = fragment;
    this.message = message;
  }

  @Override
  public final void run() {
    this.fragment.waitView.setVisibility(View.GONE);
    this.fragment.errorView.setVisibility(View.VISIBLE);
    this.fragment.errorView.setText(this.message);
  }
}
