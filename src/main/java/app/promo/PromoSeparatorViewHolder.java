/*
 * View holder for a separator row in the promo list. It keeps the separator's TextView, found once
 * in the constructor, for callers to set.
 */
package app.promo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.layout.R;

public final class PromoSeparatorViewHolder extends RecyclerView.ViewHolder {
    public final TextView separatorText;

    public PromoSeparatorViewHolder(View view) {
        super(view);
        this.separatorText = (TextView) view.findViewById(R.id.promo_txtSeparator);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.apps_container);
    }
}
