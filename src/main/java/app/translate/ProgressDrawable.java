/*
 * Draws a filled bar from the left edge whose width is the given fraction of its bounds, using a
 * paint the caller sets.
 */
package app.translate;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class ProgressDrawable extends Drawable {
    public Rect bounds;
    public Paint paint;
    public float progress;

    @Override
    public final void draw(Canvas canvas) {
        // bounds and paint must be set before drawing. For a 200 px wide view and progress 0.75,
        // the bar is 150 px wide.
        canvas.drawRect(0.0F, 0.0F, (float)this.bounds.width() * this.progress, (float)this.bounds.height(), this.paint);
    }

    @Override
    public final int getOpacity() {
        return 0;
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        this.bounds = rect;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
