/*
 * Variant of ProductBinder that shows a product's options as a radio group and buys the chosen
 * option instead of the bound item. bind runs the base binding, then rebuilds the group on each
 * call. Owned options are disabled and get a localized suffix; the other options get a discount
 * label from OfferCache. It checks the remembered option, or else the first unowned one, adds
 * footer and hint views, and sets the cancel and buy button texts. items and selectedItem are
 * taken from the first bound item and kept across later binds.
 */
package app.billing.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import billing.ProductsManager;
import billing.PurchaseAction;
import ads.consent.StringIds;
import app.subscription.PurchaseStateMap;
import utils.AppUtils;

import java.util.List;

public abstract class RadioProductBinder extends ProductBinder {
    /**
     * Options of the first bound item; the checked-change listener searches this list by product
     * id.
     */
    public List<ProductItem> items;
    /**
     * Null until the first bind; onPurchaseClick buys whatever this holds.
     */
    public ProductItem selectedItem;
    /**
     * When false, the buy button gets one fixed label for every product type. When true, the label
     * depends on the type and on whether an option is owned.
     */
    public boolean showHint = false;
    public AppCompatRadioButton[] radioButtons;

    public RadioProductBinder(ProductsManager host) {
        super(host);
    }

    /**
     * Called after the radio buttons are checked and before the hint and the group are added, so
     * views added here appear above them.
     */
    public void bindFooter(ProductViewHolder holder) {
        // Default: do nothing
    }

    @Override
    public void bind(ProductItem item, ProductViewHolder holder) {
        super.bind(item, holder);

        // Cleared first so that rebinding a reused holder does not stack extra groups.
        holder.moreInfoContainer.removeAllViews();

        List<ProductItem> options = item.options;

        ProductItem currentSelected = this.selectedItem;
        // Only the first bind stores options and a selection; later binds keep the earlier list
        // and choice.
        if (currentSelected == null) {
            this.items = options;
            this.selectedItem = item;
        }

        RadioGroup radioGroup = new RadioGroup(this.host.activity);
        this.radioButtons = new AppCompatRadioButton[options.size()];

        for (int i = 0; i < options.size(); i++) {
            ProductItem option = options.get(i);
            this.radioButtons[i] = new AppCompatRadioButton(this.host.activity, null);

            this.radioButtons[i].setClickable(true);
            TypedValue colorAttr = new TypedValue();
            this.host.activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, colorAttr, true);
            this.radioButtons[i].setTextColor(colorAttr.data);
            this.radioButtons[i].setGravity(8388627);
            // Sets a minimum height of 48 density-independent units, converted to pixels for the
            // current display.
            this.radioButtons[i].setMinHeight((int) TypedValue.applyDimension(1, 48.0f, this.host.activity.getResources().getDisplayMetrics()));
            this.radioButtons[i].setTextSize(2, 18.0f);
            this.radioButtons[i].setTypeface(this.radioButtons[i].getTypeface(), 1);

            TypedValue selectableItemAttr = new TypedValue();
            this.host.activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, selectableItemAttr, true);
            this.radioButtons[i].setBackgroundResource(selectableItemAttr.resourceId);

            boolean isOwned = isOwned(option.productId);
            String displayPrice;
            // An owned subscription option gets one localized suffix and any other owned option
            // gets another. An unowned option may instead get a discount suffix, for example
            // "price (-25%)".
            if (("subs".equals(item.type) || "2".equals(item.type)) && isOwned) {
                displayPrice = getDisplayPrice(option) + " (" + AppUtils.getLocalizedString(StringIds.le_rif_lglklswqcm, (Context) ((PurchaseStateMap) getHelper()).map).toLowerCase() + ")";
            } else if (isOwned) {
                displayPrice = getDisplayPrice(option) + " (" + AppUtils.getLocalizedString(StringIds.le_rif_lgzhxshtb, (Context) ((PurchaseStateMap) getHelper()).map).toLowerCase() + ")";
            } else {
                // Constructing OfferCache here also records each option's baseline the first time
                // it is shown.
                OfferCache offerCache = new OfferCache(option, this.host.activity);
                if (offerCache.shouldShowOffer()) {
                    displayPrice = getDisplayPrice(option) + " (" + offerCache.getDiscountLabel() + ")";
                } else {
                    displayPrice = getDisplayPrice(option);
                }
            }

            // Owned options stay visible but cannot be checked.
            if (isOwned) {
                this.radioButtons[i].setEnabled(false);
            }

            this.radioButtons[i].setText(displayPrice);
            // The tag carries the product id, which the listener uses to find the matching entry
            // in items.
            this.radioButtons[i].setTag(option.productId);
            this.radioButtons[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // On check, the listener scans items for the tagged id, makes that entry the
                    // selection and shows its raw price text without the period suffix.
                    if (isChecked) {
                        String productId = (String) buttonView.getTag();
                        for (int j = 0; j < items.size(); j++) {
                            ProductItem currentItem = items.get(j);
                            if (currentItem.productId.equals(productId)) {
                                selectedItem = items.get(j);
                                holder.priceView.setText(items.get(j).price);
                                return;
                            }
                        }
                    }
                }
            });
            // The layout parameters are match-parent width and wrap-content height.
            radioGroup.addView(this.radioButtons[i], i, new RadioGroup.LayoutParams(-1, -2));
        }

        boolean hasOwnedOption = false;
        String ownedProductId = "";
        boolean anySelected = false;
        // Remembers the last owned option's id for the cancel link, and checks the button for the
        // current selection unless that option is owned.
        for (int i = 0; i < options.size(); i++) {
            ProductItem option = options.get(i);
            if (isOwned(option.productId)) {
                ownedProductId = option.productId;
                hasOwnedOption = true;
            } else if (this.selectedItem.productId.equals(option.productId)) {
                this.radioButtons[i].setChecked(true);
                anySelected = true;
            }
        }

        // Falls back to the first unowned option; checking it fires the listener, which updates
        // selectedItem. If every option is owned, nothing is checked.
        if (!anySelected) {
            for (int i = 0; i < options.size(); i++) {
                if (!isOwned(options.get(i).productId)) {
                    this.radioButtons[i].setChecked(true);
                    break;
                }
            }
        }

        bindFooter(holder);

        String hint = AppUtils.getLocalizedString(StringIds.le_rif_imiAbMirfAzYxcWfgf, (Context) ((PurchaseStateMap) getHelper()).map);
        // The hint appears only for types "inapp", "0" and "1", and only when its localized text
        // is not empty.
        if (!TextUtils.isEmpty(hint) && ("inapp".equals(item.type) || "0".equals(item.type) || "1".equals(item.type))) {
            TextView hintView = new TextView(this.host.activity);
            hintView.setTextSize(2, 16.0f);
            hintView.setText(AppUtils.getLocalizedString(StringIds.le_rif_imiAbMirfAzYxcWfgf, (Context) ((PurchaseStateMap) getHelper()).map));
            hintView.setPadding(0, (int) TypedValue.applyDimension(1, 16.0f, this.host.activity.getResources().getDisplayMetrics()), 0, 0);
            holder.moreInfoContainer.addView(hintView);
        }

        if ("subs".equals(item.type) || "2".equals(item.type)) {
            holder.cancelButton.setText(AppUtils.getLocalizedString(StringIds.le_rif_vmxunmSjzbjcrxjnhz, (Context) ((PurchaseStateMap) getHelper()).map));
            // The cancel link appears only if some option is owned, and it targets the last owned
            // option found above.
            holder.cancelButton.setVisibility(hasOwnedOption ? View.VISIBLE : View.GONE);
            final String finalOwnedProductId = ownedProductId;
            holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + finalOwnedProductId + "&package=" + RadioProductBinder.this.host.activity.getPackageName()));
                    holder.cancelButton.getContext().startActivity(intent);
                }
            });
            // With showHint set, the buy text changes with ownership for subscriptions; the other
            // type gets its own fixed label.
            if (this.showHint) {
                if (hasOwnedOption) {
                    holder.buyButton.setText(AppUtils.getLocalizedString(StringIds.le_rif_vtkfpfSjzbjcrxjnhz, (Context) ((PurchaseStateMap) getHelper()).map));
                } else {
                    holder.buyButton.setText(AppUtils.getLocalizedString(StringIds.le_rif_lglklswqc, (Context) ((PurchaseStateMap) getHelper()).map));
                }
            } else {
                holder.buyButton.setText(AppUtils.getLocalizedString(StringIds.le_rif_lgzhxsh, (Context) ((PurchaseStateMap) getHelper()).map));
            }
        } else {
            holder.cancelButton.setVisibility(View.GONE);
            if (this.showHint) {
                holder.buyButton.setText(AppUtils.getLocalizedString(StringIds.le_rif_ugi, (Context) ((PurchaseStateMap) getHelper()).map));
            } else {
                holder.buyButton.setText(AppUtils.getLocalizedString(StringIds.le_rif_lgzhxsh, (Context) ((PurchaseStateMap) getHelper()).map));
            }
        }

        // The group is added last, so it sits below any footer and hint views.
        holder.moreInfoContainer.addView(radioGroup);
        // The price view stays INVISIBLE rather than GONE, keeping its space while the radio
        // buttons carry the prices.
        holder.priceView.setVisibility(4);
    }

    @Override
    public void onPurchaseClick(ProductItem item) {
        // Ignores the passed item and buys the stored selection, so bind must have run first.
        ProductItem target = this.selectedItem;
        String productId = target.productId;
        String type = target.type;
        ProductsManager manager = (ProductsManager) this.host;
        manager.execute(new PurchaseAction(manager, productId, type));
    }
}
