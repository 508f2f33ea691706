/*
 * Treats this in-app product state as locked exactly when the default shared preference "at" is
 * true; an unset key reads as false, so it is unlocked.
 */
package app.subscription;

import android.preference.PreferenceManager;

import billing.ProductsManager;

public final class InAppThirdFlagState extends InAppPurchaseState {

    public InAppThirdFlagState(ProductsManager host) {
        super(host);
    }

    @Override
    public final boolean isLocked() {
        return PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("at", false);
    }

}
