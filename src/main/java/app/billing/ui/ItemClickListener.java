/*
 * Handles a tap on a product row's buy button. It reads the holder's adapter position at click
 * time and takes that entry from the adapter's item list. It then looks up the binder registered
 * for the item's product id in the handler's resolver map and passes the item to that binder's
 * onPurchaseClick.
 */
package app.billing.ui;

import android.view.View;

import app.billing.products.ProductAdapter;

import java.util.List;
import java.util.Map;

public final class ItemClickListener implements View.OnClickListener {
    public final ProductViewHolder holder;
    public final ProductViewHolder.ClickHandler handler;

    public ItemClickListener(ProductViewHolder holder, ProductClickHandler handler) {
        this.holder = holder;
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        int position = holder.getAdapterPosition();
        ProductClickHandler clickHandler = (ProductClickHandler) handler;
        List<ProductItem> items = ((ProductAdapter) clickHandler.host).items;
        ProductItem item;
        if (items == null) {
            item = null;
        } else {
            item = items.get(position);
        }
        if (item != null) {
            ((ProductBinder) ((Map) clickHandler.resolver.map).get(item.productId)).onPurchaseClick(item);
        }
    }
}
