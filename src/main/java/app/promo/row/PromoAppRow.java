package app.promo.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

/**
 * A row that describes one app: icon, name, description (hidden when compact), rating and
 * downloads. Its views are inflated and found by the holder that creates it.
 */
public class PromoAppRow extends FrameLayout {
    public ViewGroup mainLayout;
    public ImageView iconView;
    public TextView nameView;
    public TextView descriptionView;
    public TextView ratingView;
    public ImageView ratingStar5View;
    public TextView downloadsView;
    public boolean compact;
    public PromoAppDetails appInfo;

    public PromoAppRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Clears what the row shows and applies the compact setting. */
    public void reset() {
        appInfo = null;
        iconView.setImageDrawable(null);
        nameView.setText(null);
        descriptionView.setText(null);
        descriptionView.setVisibility(compact ? View.GONE : View.VISIBLE);
        ratingView.setText(null);
        downloadsView.setText(null);
    }

    public void setAppInfo(PromoAppDetails appInfo) {
        this.appInfo = appInfo;
        iconView.setImageResource(appInfo.icon);
        nameView.setText(appInfo.title);
        descriptionView.setText(appInfo.description);
        ratingView.setText(String.format(Locale.getDefault(), "%.1f", appInfo.rating));
        // The fifth star shows only for ratings that round to five.
        ratingStar5View.setVisibility(appInfo.rating >= 4.5d ? View.VISIBLE : View.INVISIBLE);
        downloadsView.setText(appInfo.downloads);
    }
}
