package app.json;

/** Hears the text a load gave, or that it failed. */
public interface JsonCallback {
    void onError();

    void onResult(String result);
}
