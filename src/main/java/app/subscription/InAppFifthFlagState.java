/*
 * Treats this in-app product state as locked exactly when the default shared preference "ax" is
 * true; an unset key reads as false, so it is unlocked.
 */
package app.subscription;

import android.preference.PreferenceManager;

import billing.ProductsManager;

public final class InAppFifthFlagState extends InAppPurchaseState {

    public InAppFifthFlagState(ProductsManager host) {
        super(host);
    }

    @Override
    public final boolean isLocked() {
        return PreferenceManager.getDefaultSharedPreferences(host.activity).getBoolean("ax", false);
    }
}
