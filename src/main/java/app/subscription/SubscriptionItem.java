/*
 * Binds subscription products into a radio-style purchase list. It uses three booleans in the
 * default SharedPreferences ("bb", "ba", "bc") as ownership markers, each paired with one product
 * id resolved from localized strings. isOwned maps an id to its flag, and isLocked reports true
 * once any two flags are set. onPurchaseClick calls host.onOperationResult instead of starting a
 * purchase when a different one of the three is already owned. bind adds a numbered info text to
 * each row, and bindFooter appends a table below it.
 */
package app.subscription;

import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import app.billing.ui.ProductItem;
import app.billing.ui.ProductViewHolder;
import app.billing.ui.RadioProductBinder;
import billing.ProductsManager;
import ads.consent.StringIds;
import tables.TableBuilder;
import utils.AppUtils;

public class SubscriptionItem extends RadioProductBinder {
	//=============================================================================================
	public SubscriptionItem(final ProductsManager host) {
		super(host);
		showHint = true;
	}
	//=============================================================================================


    @NonNull
    @Override
    public final PurchaseStateMap createHelper() {
        // Each call returns a new PurchaseStateMap built on the host activity.
        return new PurchaseStateMap(host.activity);
    }

    @NonNull
    @Override
    public final String getSourceId() {
        return "subs";
    }

    @Override
    public boolean isLocked(){
        // True when at least two of the three flags are set. For example, bb and bc true with ba
        // false makes the third clause true; with only one flag set, every clause is false.
        return (PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("bc", false) && PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("ba", false)) ||
                (PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("bb", false) && PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("ba", false)) ||
                (PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("bb", false) && PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("bc", false));
    }

	@Override
	public final boolean isOwned(String productId){
		// Ids are compared against localized strings on every call: brf_xht_3wgwuvh maps to "bb",
		// brf_xht_6wgwuvh to "ba" and brf_xht_kosa to "bc". Any other id returns false.
		if(AppUtils.getLocalizedString(StringIds.brf_xht_3wgwuvh, host.activity).equals(productId))
			return PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("bb", false);
		else if (AppUtils.getLocalizedString(StringIds.brf_xht_6wgwuvh, host.activity).equals(productId)) {
			return PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("ba", false);
		} else if (AppUtils.getLocalizedString(StringIds.brf_xht_kosa, host.activity).equals(productId)) {
			return PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("bc", false);
		}
		return false;
	}



	@Override
    public final void bind(@NonNull final ProductItem item, @NonNull final ProductViewHolder holder) {
        super.bind(item, holder);
		holder.moreInfoView.setVisibility(View.VISIBLE);

		// The text is an intro line, three lines numbered 1 to 3, a closing line, then a separate
		// paragraph after a blank line.
		holder.moreInfoView.setText(AppUtils.getLocalizedString(StringIds.le_rif_ptiSdcgrprwerwd1, host.activity) + "\n1. " + AppUtils.getLocalizedString(StringIds.le_rif_ptiSdcgrprwerwd2, host.activity) + "\n2. " + AppUtils.getLocalizedString(StringIds.le_rif_ptiSdcgrprwerwd3, host.activity) + "\n3. " + AppUtils.getLocalizedString(StringIds.le_rif_ptiSdcgrprwerwd4, host.activity) + "\n" + AppUtils.getLocalizedString(StringIds.le_rif_ptiSdcgrprwerwd5, host.activity) + "\n\n" + AppUtils.getLocalizedString(StringIds.le_rif_ptiSdcgrprwerwd6, host.activity));

    }


	@Override
	public final void onPurchaseClick(ProductItem info) {
		// The branch is chosen by selectedItem.productId, not by info, which is only passed on to
		// super. Checks run in order, so if both other flags are set, the first one tested decides
		// which owned id is reported. A selected id that matches none of the three does nothing at
		// all.
		if (AppUtils.getLocalizedString(StringIds.brf_xht_3wgwuvh, host.activity).equals(selectedItem.productId)) {
			if(PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("ba", false)){
				// Buying the bb product while ba or bc is owned reports code 1 along with the
				// owned product's id.
				host.onOperationResult(1, selectedItem.productId, AppUtils.getLocalizedString(StringIds.brf_xht_6wgwuvh, host.activity));
			}
            else if (PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("bc", false)) {
				host.onOperationResult(1, selectedItem.productId, AppUtils.getLocalizedString(StringIds.brf_xht_kosa, host.activity));
			}
			else {
				super.onPurchaseClick(info);
			}
		} else if (AppUtils.getLocalizedString(StringIds.brf_xht_6wgwuvh, host.activity).equals(selectedItem.productId)) {
			if(PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("bb", false)){
				// For the ba product, an owned bb reports code 4, while an owned bc reports code
				// 1.
				host.onOperationResult(4, selectedItem.productId, AppUtils.getLocalizedString(StringIds.brf_xht_3wgwuvh, host.activity));
			} else if (PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("bc", false)) {
				host.onOperationResult(1, selectedItem.productId, AppUtils.getLocalizedString(StringIds.brf_xht_kosa, host.activity));
			}
			else {
				super.onPurchaseClick(info);
			}
		} else if (AppUtils.getLocalizedString(StringIds.brf_xht_kosa, host.activity).equals(selectedItem.productId)) {
			if(PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("bb", false)){
				// For the bc product, an owned bb or ba reports code 4.
				host.onOperationResult(4, selectedItem.productId, AppUtils.getLocalizedString(StringIds.brf_xht_3wgwuvh, host.activity));
			}
			else if (PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("ba", false)) {
				host.onOperationResult(4, selectedItem.productId, AppUtils.getLocalizedString(StringIds.brf_xht_6wgwuvh, host.activity));
			}
			else {
				super.onPurchaseClick(info);
			}
		}
	}


	@Override
    public final void bindFooter(@NonNull final ProductViewHolder holder) {
        // The table is built with enabled set before build() and then added to the row's more-info
        // container.
        final TableLayout table = new TableLayout(host.activity, null);
        final TableBuilder tb = new TableBuilder(table, host.activity);

        tb.enabled = true;
        tb.build();
        holder.moreInfoContainer.addView(table);
        // The 12dp top padding is converted to pixels through the display metrics; for example, at
        // density 2.0 this gives 24 px.
        table.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, holder.titleView.getContext().getResources().getDisplayMetrics()), 0, 0);
    }
}
