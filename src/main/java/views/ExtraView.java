package views;

import android.content.Context;
import android.view.View;

/**
 * The view the ringing screen appends to its quick-snooze row. Nothing in the code says what it
 * shows, so it is a plain view that only takes its place in the row.
 */
public class ExtraView extends View {
    public ExtraView(Context context) {
        super(context);
    }
}
