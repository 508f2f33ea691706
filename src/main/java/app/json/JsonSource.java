package app.json;

/** Where a JSON text comes from: a URL for a download, an asset path for a local load. */
public final class JsonSource {
    public final String link;

    public JsonSource(String link) {
        this.link = link;
    }
}
