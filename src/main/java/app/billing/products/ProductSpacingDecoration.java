/*
 * Sets the top inset of each row from the adapter's item list, putting headerGap pixels above
 * heading rows and rowGap above product rows.
 */
package app.billing.products;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.ui.ProductItem;

/**
 * Puts the header gap above heading rows (position 0) and the row gap above product rows.
 */
public final class ProductSpacingDecoration extends RecyclerView.ItemDecoration {

    public final ProductAdapter adapter;
    public final int headerGap;
    public final int rowGap;

    public ProductSpacingDecoration(ProductAdapter adapter, int headerGap, int rowGap) {
        this.adapter = adapter;
        this.headerGap = headerGap;
        this.rowGap = rowGap;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int index = parent.getChildAdapterPosition(view);
        // A view being removed reports NO_POSITION, and a null item list has nothing to look up;
        // in both cases the offsets are left as they are.
        if (index == RecyclerView.NO_POSITION || adapter.items == null) {
            return;
        }
        ProductItem item = (ProductItem) adapter.items.get(index);
        outRect.top = item.position == 0 ? headerGap : rowGap;
    }
}
