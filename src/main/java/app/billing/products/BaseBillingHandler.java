/*
 * Base for billing handlers: subclasses receive a result code, product id and message, and
 * isActivityAlive checks that the held activity is set, not finishing and not destroyed.
 */
package app.billing.products;

import androidx.fragment.app.FragmentActivity;

public abstract class BaseBillingHandler {

  public FragmentActivity activity;

  public abstract void onOperationResult(int resultCode, String productId, String message);

  public final boolean isActivityAlive() {
    return this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed();
  }
}
