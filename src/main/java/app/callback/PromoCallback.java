package app.callback;

import java.io.File;

/** A promo tile that is told to redraw, or that its image file is ready (null when it failed). */
public interface PromoCallback {
    void refresh();

    void showImage(File file);
}
