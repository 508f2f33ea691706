/*
 * Models one news message parsed from a JSON object; optional fields keep their defaults when
 * absent. It can also read the item's stored status from the cxnews shared preferences.
 */
package app.news;

import android.content.Context;

import org.json.JSONObject;

import app.news.error.NewsItemException;

public final class NewsItem {
    public long   newsId;
    public String title;
    public String message;

    public NewsActionType actionType;

    /**
     * Empty arrays rather than null when the JSON has no app lists.
     */
    public String[] apps         = new String[0];
    public String[] excludedApps = new String[0];

    public String link;
    public int    linkType;
    public String image;

    public int    retryCount   = 0;
    public String yesButton;
    public long   timevalid    = 0;
    public int    sdkVersion;

    public NewsItem() {
    }

    public final int getStoredStatus(final Context context) {
        // The key is st_ plus the id, so id 42 reads st_42; an item with nothing stored returns 0.
        return context.getSharedPreferences("cxnews", 0)
                      .getInt("st_" + this.newsId, 0);
    }

    @Override
    public final String toString() {
        return "News id: " + this.newsId + ", title: " + this.title;
    }

    public NewsItem(final JSONObject jsonObject) throws NewsItemException {
        this();
        // Any parse failure, including a missing id, type, sdkversion, title or message, is
        // wrapped in NewsItemException.
        try {
            this.newsId = jsonObject.getInt("id");
            final int type = jsonObject.getInt("type");
            // Only type 1 is YesNoLink; every other value, including 0, means Information.
            this.actionType = (type == 1) ? NewsActionType.YesNoLink : NewsActionType.Information;
            this.sdkVersion = jsonObject.getInt("sdkversion");
            this.title = jsonObject.getString("title");
            this.message = jsonObject.getString("message");
            if (jsonObject.has("retry")) {
                this.retryCount = jsonObject.getInt("retry");
            }
            if (jsonObject.has("apps")) {
                // Lists are separated by #, so a#b gives two entries.
                this.apps = jsonObject.getString("apps")
                                      .split("#");
            }
            if (jsonObject.has("excludedapps")) {
                this.excludedApps = jsonObject.getString("excludedapps")
                                              .split("#");
            }
            if (jsonObject.has("timevalid")) {
                this.timevalid = jsonObject.getLong("timevalid");
            }
            if (jsonObject.has("image")) {
                this.image = jsonObject.getString("image");
            }
            if (jsonObject.has("link")) {
                this.link = jsonObject.getString("link");
                // linktype is required once link is present and is shifted up by one: 1 to 4
                // become 2 to 5, and anything else becomes 1.
                final int int1;
                if ((int1 = jsonObject.getInt("linktype")) == 1) {
                    this.linkType = 2;
                } else if (int1 == 2) {
                    this.linkType = 3;
                } else if (int1 == 3) {
                    this.linkType = 4;
                } else if (int1 == 4) {
                    this.linkType = 5;
                } else {
                    this.linkType = 1;
                }
                // Button text is read only when a link is present.
                if (jsonObject.has("yesbuttontext")) {
                    this.yesButton = jsonObject.getString("yesbuttontext");
                }
            }
        } catch (Exception ex) {
            throw new NewsItemException(ex);
        }
    }
}
