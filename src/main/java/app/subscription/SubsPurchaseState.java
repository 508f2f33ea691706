/*
 * Radio-list binder for subscriptions, tagged with the source id "subs". It adds an explanatory
 * text and a footer table to each product view. Whether a product is owned comes from the
 * preferences "bf", "be" and "bg", which PurchaseHandler sets. A purchase click becomes a change
 * operation on the host when a different one of these three subscriptions is already owned.
 */
package app.subscription;

import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import app.billing.products.BaseBillingHandler;

import app.billing.ui.ProductItem;
import app.billing.ui.ProductViewHolder;
import app.billing.ui.RadioProductBinder;

import ads.consent.StringIds;

import billing.ProductsManager;

import tables.TableBuilder;

import utils.AppUtils;

public class SubsPurchaseState extends RadioProductBinder {

    public SubsPurchaseState(ProductsManager host) {
        super(host);
        // Sets the inherited showHint field for every subscription binder.
        showHint = true;
    }


    @Override
    public final void bindFooter(ProductViewHolder viewHolder) {
        TableLayout tableLayout = new TableLayout(this.host.activity, null);
        // The table is built with padding turned on before the holder's moreInfoContainer receives
        // it.
        TableBuilder tb = new TableBuilder(tableLayout, this.host.activity);
        tb.padded = true;
        tb.build();

        viewHolder.moreInfoContainer.addView(tableLayout);
        // applyDimension unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the top padding is 12 dp in
        // pixels. On a display with density 2.0 that gives 24 px.
        tableLayout.setPadding(0, (int) TypedValue.applyDimension(1, 12.0f, viewHolder.titleView.getContext().getResources().getDisplayMetrics()), 0, 0);
    }

    @Override
    public final void bind(ProductItem productItem, ProductViewHolder viewHolder) {
        // The base binding runs first. After it, the more-info view is forced visible and its text
        // is overwritten.
        super.bind(productItem, viewHolder);
        TextView textView = viewHolder.moreInfoView;
        textView.setVisibility(View.VISIBLE);

        BaseBillingHandler host = this.host;
        // The text is built as follows: the first string, then three lines numbered "1. " to "3. "
        // holding strings two to four, then string five, a blank line, and string six.
        textView.setText(AppUtils.getLocalizedString(StringIds.le_rif_ptiSdcgrprwerwd1, host.activity) + "\n1. " + AppUtils.getLocalizedString(StringIds.le_rif_ptiSdcgrprwerwd2, host.activity) + "\n2. " + AppUtils.getLocalizedString(StringIds.le_rif_ptiSdcgrprwerwd3, host.activity) + "\n3. " + AppUtils.getLocalizedString(StringIds.le_rif_ptiSdcgrprwerwd4, host.activity) + "\n" + AppUtils.getLocalizedString(StringIds.le_rif_ptiSdcgrprwerwd5, host.activity) + "\n\n" + AppUtils.getLocalizedString(StringIds.le_rif_ptiSdcgrprwerwd6, host.activity));
    }

    @Override
    public final PurchaseStateMap createHelper() {
        return new PurchaseStateMap(this.host.activity);
    }

    @Override
    public final String getSourceId() {
        return "subs";
    }

    @Override
    public boolean isLocked() {
        BaseBillingHandler host = this.host;
        // Locked when any two of "bg", "be" and "bf" are true. For example, "bf" alone gives
        // false, while "bf" and "bg" together give true.
        return PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("bg", false) && PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("be", false) || PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("bf", false) && PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("be", false) || PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("bf", false) && PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("bg", false);
    }

    @Override
    public final boolean isOwned(String str) {
        BaseBillingHandler host = this.host;
        // Maps each localized subscription id to its own flag: 3exohwq to "bf", 6exohwq to "be"
        // and iwjs to "bg". Any other id is reported as not owned.
        if (AppUtils.getLocalizedString(StringIds.brf_xht2_3exohwq, host.activity).equals(str)) {
            return PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("bf", false);
        } else if (AppUtils.getLocalizedString(StringIds.brf_xht2_6exohwq, host.activity).equals(str)) {
            return PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("be", false);
        } else {
            return AppUtils.getLocalizedString(StringIds.brf_xht2_iwjs, host.activity).equals(str) ? PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("bg", false) : false;
        }
    }

    @Override
    public final void onPurchaseClick(ProductItem productItem) {
        BaseBillingHandler host = this.host;
        // The branch depends on selectedItem.productId, not on the productItem argument, which is
        // only passed on to the base purchase. If the selected id is none of the three, nothing
        // happens.
        if (AppUtils.getLocalizedString(StringIds.brf_xht2_3exohwq, host.activity).equals(this.selectedItem.productId)) {
            // When both "be" and "bg" are true, the first check wins: the host gets code 1 with
            // the 6exohwq id, and the purchase flow never starts.
            if (PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("be", false)) {
                ((ProductsManager) host).onOperationResult(1, this.selectedItem.productId, AppUtils.getLocalizedString(StringIds.brf_xht2_6exohwq, host.activity));
                return;
            } else if (PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("bg", false)) {
                ((ProductsManager) host).onOperationResult(1, this.selectedItem.productId, AppUtils.getLocalizedString(StringIds.brf_xht2_iwjs, host.activity));
                return;
            } else {
                super.onPurchaseClick(productItem);
                return;
            }
        } else if (AppUtils.getLocalizedString(StringIds.brf_xht2_6exohwq, host.activity).equals(this.selectedItem.productId)) {
            // For the 6exohwq product, an owned 3exohwq leads to code 4, an owned iwjs leads to
            // code 1, and owning neither starts a normal purchase.
            if (PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("bf", false)) {
                host.onOperationResult(4, this.selectedItem.productId, AppUtils.getLocalizedString(StringIds.brf_xht2_3exohwq, host.activity));
                return;
            } else if (PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("bg", false)) {
                ((ProductsManager) host).onOperationResult(1, this.selectedItem.productId, AppUtils.getLocalizedString(StringIds.brf_xht2_iwjs, host.activity));
                return;
            } else {
                super.onPurchaseClick(productItem);
                return;
            }
        } else if (AppUtils.getLocalizedString(StringIds.brf_xht2_iwjs, host.activity).equals(this.selectedItem.productId)) {
            // For the iwjs product, every redirect uses code 4. The 3exohwq product is checked
            // before the 6exohwq product.
            if (PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("bf", false)) {
                host.onOperationResult(4, this.selectedItem.productId, AppUtils.getLocalizedString(StringIds.brf_xht2_3exohwq, host.activity));
            } else if (PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("be", false)) {
                host.onOperationResult(4, this.selectedItem.productId, AppUtils.getLocalizedString(StringIds.brf_xht2_6exohwq, host.activity));
            } else {
                super.onPurchaseClick(productItem);
            }
        }
    }
}
