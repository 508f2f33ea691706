/*
 * Turns a list of ProductItem rows into RecyclerView views. Each row's position value is also its
 * view type, which picks the header or product layout. Product rows are then filled by the
 * ProductBinder that the click handler's resolver map holds for their productId.
 */
package app.billing.products;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import app.billing.ui.ProductBinder;
import app.billing.ui.ProductClickHandler;
import app.billing.ui.ProductHost;
import app.billing.ui.ProductItem;
import app.billing.ui.ProductViewHolder;
import com.drabedex.alarmclock.free.R;

/**
 * The product list: heading rows (position 0) show their title; product rows are bound by the
 * binder registered under their productId.
 */
public final class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> implements ProductHost {

    /**
     * Null until set; getItemCount then reports 0 rows.
     */
    public List items;
    public ProductClickHandler clickHandler;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int index) {
        // A position of 0 marks a heading row, and any other value marks a product row.
        return ((ProductItem) items.get(index)).position;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.billing_header : R.layout.billing_product;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ProductViewHolder(view, clickHandler);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int index) {
        ProductItem item = (ProductItem) items.get(index);
        String title = item.title == null ? "" : item.title;
        // A "cx:" prefix is stripped for display, so "cx:Premium" shows as "Premium"; a null title
        // shows as empty.
        holder.titleView.setText(title.startsWith("cx:") ? title.substring(3) : title);
        if (item.position != 0) {
            // With no binder for the productId, the row keeps only its title.
            ProductBinder binder = (ProductBinder) ((Map) clickHandler.resolver.map).get(item.productId);
            if (binder != null) {
                binder.bind(item, holder);
            }
        }
    }
}
