package tables;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.drabedex.alarmclock.free.R;

/**
 * Fills the table under a subscription offer with what the subscription gives, one row each
 * (the rows of the subscription_table_rows array) and a mark column: a check when enabled, a dash
 * otherwise. padded adds 8dp around each cell.
 */
public final class TableBuilder {
    public boolean enabled;
    public boolean padded;

    private final TableLayout table;
    private final Context context;

    public TableBuilder(TableLayout table, Context context) {
        this.table = table;
        this.context = context;
    }

    public void build() {
        int padding = padded ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()) : 0;
        for (String text : context.getResources().getStringArray(R.array.subscription_table_rows)) {
            TableRow row = new TableRow(context);
            TextView name = new TextView(context);
            name.setText(text);
            TextView mark = new TextView(context);
            mark.setText(enabled ? "\u2713" : "\u2013");
            name.setPadding(padding, padding, padding, padding);
            mark.setPadding(padding, padding, padding, padding);
            row.addView(name);
            row.addView(mark);
            table.addView(row);
        }
    }
}
