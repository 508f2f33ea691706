/*
 * Runnable that makes the fragment's product adapter redraw every row, reading the adapter field
 * at the moment it runs.
 */
package app.billing.products;

public final class AdapterRefreshTask implements Runnable {

  public final ProductListFragment fragment;

  public AdapterRefreshTask(ProductListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    this.fragment.adapter.notifyDataSetChanged();
  }
}
