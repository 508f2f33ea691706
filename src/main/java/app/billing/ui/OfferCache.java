/*
 * Keeps a per-product price baseline in the default shared preferences to decide when a discount
 * is shown. The constructor stores the current price micros and price text only if no baseline
 * exists yet. shouldShowOffer starts a seven-day window the first time the current price is below
 * that baseline. getDiscountLabel formats the percentage drop against the baseline. When the
 * window has passed, the baseline is reset to the current price and the offer ends.
 */
package app.billing.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

public final class OfferCache {
    public final ProductItem item;
    public final SharedPreferences prefs;

    public OfferCache(ProductItem item, FragmentActivity context) {
        this.item = item;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (!prefs.contains(getPriceKey())) {
            this.prefs.edit()
                    .putLong(getPriceKey(), item.priceMicros)
                    .putString(getPriceTextKey(), item.price)
                    .apply();
        }
    }

    public final boolean shouldShowOffer() {
        long priceMicros = item.priceMicros;
        // The fallback is the current price itself, so when no baseline is stored the comparison
        // is false and no offer shows.
        if (priceMicros < prefs.getLong(getPriceKey(), priceMicros)) {
            if (!prefs.contains(getExpiryKey())) {
                SharedPreferences.Editor editor = prefs.edit();
                long now = System.currentTimeMillis();
                editor.putLong(getExpiryKey(), now).apply();
                return true;
            } else if (System.currentTimeMillis() < prefs.getLong(getExpiryKey(), System.currentTimeMillis()) + 604800000L) {
                // the offer stays visible for seven days after it was first seen
                return true;
            } else {
                // After the window, the lower price becomes the new baseline, so the same drop
                // cannot restart the offer and only a further drop can.
                prefs.edit()
                        .remove(getExpiryKey())
                        .putLong(getPriceKey(), item.priceMicros)
                        .putString(getPriceTextKey(), item.price)
                        .apply();
                return false;
            }
        }
        return false;
    }

    public final String getDiscountLabel() {
        // Division is done in double and then truncated to int: a baseline of 2,000,000 and a
        // current price of 1,500,000 give 75, so the label is "-25%"; a price of 1,333,333 gives
        // 66.66, truncated to 66, so the label is "-34%".
        int discount = 100 - (int) ((((double) item.priceMicros) / ((double) prefs.getLong(getPriceKey(), item.priceMicros))) * 100.0d);
        return "-" + discount + "%";
    }

    /**
     * The three suffixes give each product separate keys for the baseline micros, the baseline
     * text and the window start time.
     */
    public final String getPriceKey() {
        return item.productId + "_c";
    }

    public final String getPriceTextKey() {
        return item.productId + "_d";
    }

    public final String getExpiryKey() {
        return item.productId + "_a";
    }
}
