/*
 * Abstract RecyclerView view holder that promo holders extend; it passes their item view up
 * unchanged.
 */
package app.promo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BasePromoViewHolder extends RecyclerView.ViewHolder {
    public BasePromoViewHolder(View view) {
        super(view);
    }
}
