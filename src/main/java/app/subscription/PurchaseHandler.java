/*
 * Takes the purchase list from the billing library and copies it into boolean default shared
 * preferences, which the product binders later read. Each load first clears the subscription
 * flags. It then walks the purchases and sets flags by each purchase's first SKU, and copies "ap"
 * into the pro flag. It also publishes "ap" as an analytics user property. Finally, it tells the
 * activity whether a purchase was found, but only if the activity implements PurchaseListener.
 */
package app.subscription;

import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Iterator;

import listeners.PurchaseListener;

import ads.consent.StringIds;

import billing.ProductsListener;
import billing.ProductsManager;

import utils.AppUtils;

public class PurchaseHandler implements ProductsManager.PurchaseCallback {

    /**
     * Holds the host cast to FragmentActivity. It serves both as the preferences context and as
     * the target of the PurchaseListener callbacks.
     */
    public final FragmentActivity activity;

    public PurchaseHandler(ProductsListener host) {
        // The cast throws ClassCastException if the listener passed in is not a FragmentActivity.
        this.activity = (FragmentActivity) host;
    }

    public final void putPreference(String key, boolean value) {
        // commit() writes synchronously on the calling thread, so each flag is stored before the
        // next step of onPurchasesLoaded runs.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(key, value).commit();
    }

    @Override
    public final void onNoPurchases() {}

    @Override
    public final void onPurchaseError(int i, String s) {
        FragmentActivity activity = this.activity;
        // If the stored pro flag is already true, the error produces no onPurchaseMissing
        // callback. The activity is only told when it implements PurchaseListener.
        if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPapVtpbpzw, activity), false) && (activity instanceof PurchaseListener)) {
            ((PurchaseListener) activity).onPurchaseMissing();
        }
    }

    @Override
    public void onPurchasesLoaded(ArrayList list) {
        // Only the subscription-related flags are cleared here, so a purchase missing from this
        // list loses its flag. The one-time flags "ar" through "ax" are never reset, so once set
        // they stay true across loads.
        putPreference("ap", false);
        putPreference("au", false);
        putPreference("bb", false);
        putPreference("ba", false);
        putPreference("bc", false);
        putPreference("bf", false);
        putPreference("be", false);
        putPreference("bg", false);
        Iterator it = list.iterator();
        boolean hasPurchase = false;
        while (it.hasNext()) {
            Purchase purchase = (Purchase) it.next();
            // Only the first SKU of each purchase is compared. A purchase with an empty SKU list
            // would make get(0) throw IndexOutOfBoundsException.
            if (AppUtils.getLocalizedString(StringIds.brf_xht_kosa, activity).equals(purchase.getSkus().get(0))) {
                putPreference("ap", true);
                putPreference("bc", true);
                hasPurchase = true;
            } else if (AppUtils.getLocalizedString(StringIds.brf_xht_3wgwuvh, activity).equals(purchase.getSkus().get(0))) {
                putPreference("ap", true);
                putPreference("bb", true);
                hasPurchase = true;
            } else if (AppUtils.getLocalizedString(StringIds.brf_xht_6wgwuvh, activity).equals(purchase.getSkus().get(0))) {
                putPreference("ap", true);
                putPreference("ba", true);
                hasPurchase = true;
            }
            // This chain runs regardless of the first one. For example, a brf_xht_kosa purchase
            // sets "ap" and "bc" above, then matches nothing here and reaches the continue below;
            // hasPurchase is already true by then.
            if (AppUtils.getLocalizedString(StringIds.brf_xht2_iwjs, activity).equals(purchase.getSkus().get(0))) {
                putPreference("ap", true);
                putPreference("bg", true);
            } else if (AppUtils.getLocalizedString(StringIds.brf_xht2_3exohwq, activity).equals(purchase.getSkus().get(0))) {
                putPreference("ap", true);
                putPreference("bf", true);
            } else if (AppUtils.getLocalizedString(StringIds.brf_xht2_6exohwq, activity).equals(purchase.getSkus().get(0))) {
                putPreference("ap", true);
                putPreference("be", true);
            } else if (AppUtils.getLocalizedString(StringIds.brf_xht_edsweoamwl, activity).equals(purchase.getSkus().get(0))) {
                putPreference("ap", true);
                putPreference("au", true);
            } else {
                // A match on one of the five lestfo products sets only its own flag. It never sets
                // "ap", so these products alone leave the pro flag false.
                if (AppUtils.getLocalizedString(StringIds.brf_lestfo1, activity).equals(purchase.getSkus().get(0))) {
                    putPreference("ar", true);
                } else {
                    if (AppUtils.getLocalizedString(StringIds.brf_lestfo2, activity).equals(purchase.getSkus().get(0))) {
                        putPreference("as", true);
                    } else {
                        if (AppUtils.getLocalizedString(StringIds.brf_lestfo3, activity).equals(purchase.getSkus().get(0))) {
                            putPreference("at", true);
                        } else {
                            if (AppUtils.getLocalizedString(StringIds.brf_lestfo4, activity).equals(purchase.getSkus().get(0))) {
                                putPreference("aw", true);
                            } else if (AppUtils.getLocalizedString(StringIds.brf_lestfo5, activity).equals(purchase.getSkus().get(0))) {
                                putPreference("ax", true);
                            }
                        }
                    }
                }
                // One-time products do not count as an active purchase
                continue;
            }
            // Reached only by a match in the second chain. For example, a brf_xht2_iwjs purchase
            // sets "ap" and "bg" and then lands here.
            hasPurchase = true;
        }
        // The pro flag that the app's checks read follows "ap".
        putPreference(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPapVtpbpzw, activity), PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("ap", false));
        // The analytics user property is "1" when "ap" is true after the walk, and "0" otherwise.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        String localizedString = AppUtils.getLocalizedString(StringIds.phLxowjk_PjxUgtp, activity);
        String value = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("ap", false) ? "1" : "0";
        firebaseAnalytics.setUserProperty(localizedString, value);
        // A SubsPurchaseHandler stops once the flags and analytics are written, so it never
        // triggers onPurchaseFound or onPurchaseMissing.
        if (this instanceof SubsPurchaseHandler) {
            return;
        }
        FragmentActivity activity = this.activity;
        // Only subscription SKUs set hasPurchase. A list holding nothing but one-time products
        // leads to onPurchaseMissing.
        if (hasPurchase) {
            if (activity instanceof PurchaseListener) {
                ((PurchaseListener) activity).onPurchaseFound();
            }
            return;
        }
        if (activity instanceof PurchaseListener) {
            ((PurchaseListener) activity).onPurchaseMissing();
        }
    }
}
