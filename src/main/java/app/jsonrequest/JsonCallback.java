package app.jsonrequest;

/** Hears the text a download gave, or that the download failed and was dropped. */
public interface JsonCallback {
    void onResponse(String response);

    void onDismissed();
}
