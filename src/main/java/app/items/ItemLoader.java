/*
 * Each time the loader starts, it forces a background query of the profiles table sorted by name
 * and turns each row into a ListItem.
 */
package app.items;

import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.List;

import app.alarm.store.ProfileDao;
import app.profile.ProfileColumns;

/** Loads the stored alarm profiles, in name order, in the background. */
public class ItemLoader extends AsyncTaskLoader<List<ListItem>> {
    public ItemLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public List<ListItem> loadInBackground() {
        List<ListItem> items = new ArrayList<>();
        Cursor cursor = new ProfileDao(getContext()).queryOrdered("profiles", ProfileColumns.COLUMNS, null, null, "name");
        while (cursor.moveToNext()) {
            // Column 0 is read as the id and column 1 as the name, so this depends on the order of
            // ProfileColumns.COLUMNS.
            items.add(new ListItem(cursor.getLong(0), cursor.getString(1)));
        }
        cursor.close();
        return items;
    }
}
