/*
 * Built from one group object of the catalog JSON. The optional title array fills the
 * TextCollection, then each entry of the required apps array becomes an AppInfo that points back
 * to this group.
 */
package app.moreapps.model;

import app.media.TextCollection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** A titled group of apps; the title has one text per language. */
public final class AppGroup {
    public final AppCatalog catalog;
    public final TextCollection title = new TextCollection();
    public final ArrayList<AppInfo> apps = new ArrayList<>();

    public AppGroup(AppCatalog catalog, JSONObject json) throws JSONException {
        this.catalog = catalog;
        JSONArray titles = json.optJSONArray("title");
        for (int i = 0; titles != null && i < titles.length(); i++) {
            JSONObject item = titles.getJSONObject(i);
            TextCollection.TextItem text = title.new TextItem();
            // The language code goes into text and the title string into label; a title entry
            // without lang keeps a null language.
            text.text = item.optString("lang", null);
            text.label = item.getString("text");
            title.items.add(text);
        }
        JSONArray array = json.getJSONArray("apps");
        for (int i = 0; i < array.length(); i++) {
            apps.add(new AppInfo(this, array.getJSONObject(i)));
        }
    }

    /** Whether an app of the group has this package name (case ignored). */
    public boolean hasPackage(String packageName) {
        for (AppInfo app : apps) {
            // equalsIgnoreCase returns false for a null argument, so null matches no app.
            if (app.packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }
}
