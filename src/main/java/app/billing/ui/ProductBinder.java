/*
 * Base binder that fills a ProductViewHolder for one ProductItem and starts a purchase when the
 * item is clicked. bind sets the description's visibility, the price, the struck-through original
 * price and discount card from OfferCache, and the buy and cancel buttons. Subclasses supply the
 * lock state, ownership checks and the helper; the helper's map provides the Context for every
 * localized string. onPurchaseClick casts the host to ProductsManager and hands it a
 * PurchaseAction built from the item's product id and type.
 */
package app.billing.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.cardview.widget.CardView;

import app.billing.products.BaseBillingHandler;
import billing.DataSource;
import billing.ProductsManager;
import billing.PurchaseAction;
import ads.consent.StringIds;
import app.subscription.PurchaseStateMap;
import utils.AppUtils;

public abstract class ProductBinder {
    public final BaseBillingHandler host;

    @Deprecated
    public DataSource cachedHelper;

    public ProductBinder(ProductsManager host) {
        this.host = host;
    }

    public abstract boolean isOwned(String productId);

    public abstract PurchaseStateMap createHelper();

    public abstract String getSourceId();

    public boolean isLocked() {
        return false;
    }

    /**
     * Creates the helper lazily on first use and reuses it afterwards, so createHelper runs once
     * per binder while cachedHelper stays set.
     */
    public final DataSource getHelper() {
        if (this.cachedHelper == null) {
            this.cachedHelper = createHelper();
        }
        return this.cachedHelper;
    }

    public final String getDisplayPrice(ProductItem item) {
        // Types "subs" and "2" are treated as subscriptions, and only they get a period suffix;
        // for example, a "P3M" item shows the price, "/", and the localized string for that
        // period.
        if ("subs".equals(item.type) || "2".equals(item.type)) {
            // Periods are compared ignoring case, and any period other than these four falls back
            // to the bare price.
            if ("P1M".equalsIgnoreCase(item.period)) {
                // The result is discarded; the call still creates the helper if it does not exist
                // yet.
                getHelper().getClass();
                return item.price + "/";
            } else if ("P3M".equalsIgnoreCase(item.period)) {
                return item.price + "/" + AppUtils.getLocalizedString(StringIds.le_rif_i3w, (Context) ((PurchaseStateMap) getHelper()).map);
            } else if ("P6M".equalsIgnoreCase(item.period)) {
                return item.price + "/" + AppUtils.getLocalizedString(StringIds.le_rif_i6w, (Context) ((PurchaseStateMap) getHelper()).map);
            } else if ("P1Y".equalsIgnoreCase(item.period)) {
                return item.price + "/" + AppUtils.getLocalizedString(StringIds.le_rif_i1i, (Context) ((PurchaseStateMap) getHelper()).map);
            } else {
                return item.price;
            }
        }
        return item.price;
    }

    public void bind(ProductItem item, ProductViewHolder holder) {
        CardView cardView;
        Button btnAction;
        String buttonText;
        boolean z = this instanceof RadioProductBinder;

        // With the "cx:" prefix, the rest of the text is shown, and the view is hidden when that
        // rest is empty or only whitespace. Without the prefix, the view is hidden when the text
        // is empty or a single character.
        if (item.description.startsWith("cx:")) {
            holder.descriptionView.setText(item.description.substring(3));
            if (TextUtils.isEmpty(item.description.substring(3))) {
                holder.descriptionView.setVisibility(8);
            } else if (TextUtils.isEmpty(item.description.substring(3).trim())) {
                holder.descriptionView.setVisibility(8);
            } else {
                holder.descriptionView.setVisibility(0);
            }
        } else {
            holder.descriptionView.setText(item.description);
            if (TextUtils.isEmpty(item.description) || item.description.length() == 1) {
                holder.descriptionView.setVisibility(8);
            } else {
                holder.descriptionView.setVisibility(0);
            }
        }

        // When locked, the price, the original price and the discount card are all hidden.
        if (isLocked()) {
            holder.priceView.setVisibility(8);
            holder.originalPriceView.setVisibility(8);
            cardView = holder.cardView;
            cardView.setVisibility(8);
        } else {
            holder.priceView.setVisibility(0);
            holder.priceView.setText(getDisplayPrice(item));
            // Constructing OfferCache records the baseline the first time a product is bound, so
            // that first bind never shows an offer.
            OfferCache offerCache = new OfferCache(item, this.host.activity);
            if (offerCache.shouldShowOffer()) {
                holder.originalPriceView.setVisibility(0);
                // The struck-through text is the stored baseline text, falling back to the current
                // price text.
                holder.originalPriceView.setText(offerCache.prefs.getString(offerCache.getPriceTextKey(), item.price));
                cardView = holder.cardView;
                cardView.setVisibility(0);
                holder.discountView.setText(offerCache.getDiscountLabel());
            } else {
                holder.originalPriceView.setVisibility(8);
                cardView = holder.cardView;
                cardView.setVisibility(8);
            }
        }

        // The button is re-enabled on every bind because holders are reused; the locked case
        // disables it again at the end.
        holder.buyButton.setEnabled(true);
        if ("subs".equals(item.type) || "2".equals(item.type)) {
            if (isLocked()) {
                buttonText = AppUtils.getLocalizedString(StringIds.le_rif_lglklswqcm, (Context) ((PurchaseStateMap) getHelper()).map);
            } else {
                buttonText = AppUtils.getLocalizedString(StringIds.le_rif_lglklswqc, (Context) ((PurchaseStateMap) getHelper()).map);
            }
            holder.cancelButton.setText(AppUtils.getLocalizedString(StringIds.le_rif_vmxunmSjzbjcrxjnhz, (Context) ((PurchaseStateMap) getHelper()).map));
            btnAction = holder.cancelButton;
            // For subscriptions, the cancel button appears only in the locked state.
            int action = isLocked() ? View.VISIBLE : View.GONE;
            btnAction.setVisibility(action);
            holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Opens the Play Store subscription page for this product id and the app's own
                    // package name.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + item.productId + "&package=" + ProductBinder.this.host.activity.getPackageName()));
                    holder.cancelButton.getContext().startActivity(intent);
                }
            });
        } else {
            if (isLocked()) {
                buttonText = AppUtils.getLocalizedString(StringIds.le_rif_hix, (Context) ((PurchaseStateMap) getHelper()).map);
            } else {
                buttonText = AppUtils.getLocalizedString(StringIds.le_rif_ugi, (Context) ((PurchaseStateMap) getHelper()).map);
            }
            // Non-subscription items never show the cancel button.
            holder.cancelButton.setVisibility(View.GONE);
        }
        btnAction = holder.buyButton;
        btnAction.setText(buttonText);
        if (isLocked()) {
            holder.buyButton.setEnabled(false);
        }

    }

    /**
     * Buys exactly the item passed in, using its id and type as the purchase arguments.
     */
    public void onPurchaseClick(ProductItem item) {
        String productId = item.productId;
        String type = item.type;
        ProductsManager manager = (ProductsManager) this.host;
        manager.execute(new PurchaseAction(manager, productId, type));
    }
}
