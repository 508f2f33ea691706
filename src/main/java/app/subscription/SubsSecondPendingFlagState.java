/*
 * Subscription item that counts as locked when a boolean default shared preference is true. The
 * key is not fixed: it is a localized string looked up from the host activity, and an unset key
 * reads as unlocked.
 */
package app.subscription;

import android.preference.PreferenceManager;

import app.billing.products.BaseBillingHandler;

import ads.consent.StringIds;

import billing.ProductsManager;

import utils.AppUtils;

public final class SubsSecondPendingFlagState extends SubsPurchaseState {

    public SubsSecondPendingFlagState(ProductsManager host) {
        super(host);

    }

    @Override
    public final boolean isLocked() {
        BaseBillingHandler host = this.host;
        return PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPap2_3MvycpiVxdcaxo, host.activity), false);
    }

}
