/*
 * Treats this in-app product state as locked exactly when the default shared preference "as" is
 * true; an unset key reads as false, so it is unlocked.
 */
package app.subscription;

import android.preference.PreferenceManager;

import billing.ProductsManager;

public final class InAppSecondFlagState extends InAppPurchaseState {

    public InAppSecondFlagState(ProductsManager host) {
        super(host);
    }

    @Override
    public final boolean isLocked() {
        return PreferenceManager.getDefaultSharedPreferences(this.host.activity).getBoolean("as", false);
    }
}
