/*
 * Built from one app object of a group's JSON: package is required, and the optional images array
 * fills an EntryCollection one entry at a time.
 */
package app.moreapps.model;

import app.media.EntryCollection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** One app of a group: its package and, when it has any, its promo images per width and language. */
public final class AppInfo {
    public final AppGroup group;
    public final String packageName;
    public EntryCollection collection;

    public AppInfo(AppGroup group, JSONObject json) throws JSONException {
        this.group = group;
        this.packageName = json.getString("package");
        JSONArray images = json.optJSONArray("images");
        // An absent or empty images array leaves collection null, so readers must check it before
        // use.
        if (images != null && images.length() > 0) {
            collection = new EntryCollection();
            for (int i = 0; i < images.length(); i++) {
                JSONObject image = images.getJSONObject(i);
                EntryCollection.Entry entry = collection.new Entry();
                // width and url are required for each image; a missing one throws JSONException,
                // which fails the whole catalog parse.
                entry.width = image.getInt("width");
                entry.lang = image.optString("lang", null);
                entry.url = image.getString("url");
                collection.entries.add(entry);
            }
        }
    }
}
