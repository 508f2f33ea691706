package app.ui.slider;

import java.util.ArrayList;

public final class ListPositionTracker {
    public ArrayList items;
    public int       position;
    public int       lastPosition;

    /**
     * Maps a percent to an index: 10 items at 50% give 5, at 100% give 9 after clamping; percent 1
     * gives 1, clamped to the last index.
     */
    public final void setProgressPercent(int percent)
    {
        if (percent > 100) {
            position = items.size() - 1;
        } else if (percent < 0) {
            position = 0;
        } else if (percent == 1) {
            position = Math.min(1, items.size() - 1);
        } else {
            position = (items.size() * percent) / 100;
            if (position >= items.size() - 1) {
                position = items.size() - 1;
                return;
            }
            if (position < 0) {
                position = 0;
                return;
            }
        }
    }

}
