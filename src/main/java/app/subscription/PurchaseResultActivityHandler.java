/*
 * Runs the base flag update first, then reads the pro flag that update just stored. If the flag is
 * true, the activity closes with result code 1.
 */
package app.subscription;

import android.app.Activity;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import ads.consent.StringIds;

import billing.ProductsListener;

import utils.AppUtils;

public final class PurchaseResultActivityHandler extends PurchaseHandler {

    public PurchaseResultActivityHandler(ProductsListener host) {
        super(host);
    }

    @Override
    public final void onPurchasesLoaded(ArrayList list) {
        super.onPurchasesLoaded(list);
        Activity activity = this.activity;
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPapVtpbpzw, activity), false)) {
            // setResult has to come before finish() so that the calling activity receives code 1.
            activity.setResult(1);
            activity.finish();
        }
    }
}
