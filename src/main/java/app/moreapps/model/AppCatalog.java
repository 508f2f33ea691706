package app.moreapps.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The more-apps list: groups of apps and the base URL that image paths are relative to.
 * JSON: {"api":1,"baseurl":"...","groups":[{"title":[{"lang":"en","text":"..."}],
 * "apps":[{"package":"...","images":[{"width":480,"lang":"en","url":"..."}]}]}]}
 */
public final class AppCatalog {
    public final ArrayList<AppGroup> groups = new ArrayList<>();
    public final String baseUrl;

    public AppCatalog(JSONObject json) throws JSONException {
        this.baseUrl = json.optString("baseurl", "");
        JSONArray array = json.getJSONArray("groups");
        for (int i = 0; i < array.length(); i++) {
            groups.add(new AppGroup(this, array.getJSONObject(i)));
        }
    }
}
