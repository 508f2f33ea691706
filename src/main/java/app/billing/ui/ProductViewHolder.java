/*
 * Caches the child views of one product row and attaches the buy-button click handling. Each view
 * is looked up once by id in the constructor, so binders can set text and visibility without
 * searching again. The buy button gets an ItemClickListener that holds this holder and the shared
 * ProductClickHandler. The listener resolves the row's item and binder only when the button is
 * tapped, so the mapping always reflects the holder's current position rather than the position at
 * creation.
 */
package app.billing.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ViewIds;

public final class ProductViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView priceView;
    public final TextView originalPriceView;
    public final TextView discountView;
    public final CardView cardView;
    public final TextView descriptionView;
    public final Button buyButton;
    public final Button cancelButton;
    public final LinearLayout moreInfoContainer;
    public final TextView moreInfoView;

    public ProductViewHolder(View itemView, ProductClickHandler clickHandler) {
        super(itemView);
        this.titleView = itemView.findViewById(ViewIds.title);
        this.priceView = itemView.findViewById(ViewIds.bCDuwLhNQ);
        this.originalPriceView = itemView.findViewById(ViewIds.OnwUFOVhR);
        // Flag 16 is OR-ed into the existing paint flags, so the flags already set on the view are
        // kept.
        if (this.originalPriceView != null) {
            // strike through the original price
            this.originalPriceView.setPaintFlags(this.originalPriceView.getPaintFlags() | 16);
        }
        this.discountView = itemView.findViewById(ViewIds.PtRvmbdkIF);
        this.cardView = itemView.findViewById(ViewIds.vSKqtzozyf);
        this.descriptionView = itemView.findViewById(ViewIds.description);
        this.buyButton = itemView.findViewById(ViewIds.state_button);
        this.cancelButton = itemView.findViewById(ViewIds.state_btnCancel);
        this.moreInfoContainer = itemView.findViewById(ViewIds.cagknas);
        this.moreInfoView = itemView.findViewById(ViewIds.moreInfo);
        // The listener is given this holder so that it can read the adapter position at click
        // time.
        if (this.buyButton != null) {
            this.buyButton.setOnClickListener(new ItemClickListener(this, clickHandler));
        }
    }

    // ==================== Interface ====================

    public interface ClickHandler {
        // Empty
    }
}
