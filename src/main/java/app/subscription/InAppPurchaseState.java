/*
 * Radio-list binder for one-time products, tagged with the source id "inapp". Whether a product is
 * owned comes from the boolean preferences "ar", "as", "at", "aw" and "ax", which
 * PurchaseHandler.onPurchasesLoaded sets. Subclasses override isLocked to test a single flag.
 */
package app.subscription;

import android.preference.PreferenceManager;

import app.billing.products.BaseBillingHandler;

import app.billing.ui.RadioProductBinder;

import ads.consent.StringIds;

import billing.ProductsManager;

import utils.AppUtils;

public class InAppPurchaseState extends RadioProductBinder {

    public InAppPurchaseState(ProductsManager host) {
        super(host);
    }

    @Override
    public final PurchaseStateMap createHelper() {
        // Wraps the host activity in a PurchaseStateMap that serves as this binder's data source.
        return new PurchaseStateMap(this.host.activity);
    }

    @Override
    public final String getSourceId() {
        // PurchaseStateMap.getKeysByType compares binders against this value when it groups keys
        // by type.
        return "inapp";
    }

    @Override
    public boolean isLocked() {
        BaseBillingHandler host = this.host;
        // Locked only when all five one-time flags are true. For example, if four products are
        // owned and "ax" is still false, the result is false.
        return PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("ar", false) && PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("as", false) && PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("at", false) && PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("aw", false) && PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("ax", false);
    }

    @Override
    public final boolean isOwned(String str) {
        BaseBillingHandler host = this.host;
        // Maps each localized product id to its own flag: lestfo1 to "ar", lestfo2 to "as",
        // lestfo3 to "at", lestfo4 to "aw" and lestfo5 to "ax". An id that matches none of them is
        // reported as not owned.
        if (AppUtils.getLocalizedString(StringIds.brf_lestfo1, host.activity).equals(str)) {
            return PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("ar", false);
        } else if (AppUtils.getLocalizedString(StringIds.brf_lestfo2, host.activity).equals(str)) {
            return PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("as", false);
        } else if (AppUtils.getLocalizedString(StringIds.brf_lestfo3, host.activity).equals(str)) {
            return PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("at", false);
        } else if (AppUtils.getLocalizedString(StringIds.brf_lestfo4, host.activity).equals(str)) {
            return PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("aw", false);
        } else {
            return AppUtils.getLocalizedString(StringIds.brf_lestfo5, host.activity).equals(str) ? PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("ax", false) : false;
        }
    }
}
