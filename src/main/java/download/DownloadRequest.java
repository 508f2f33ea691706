package download;

/** A file to download, and whether to show a progress dialog with the given message meanwhile. */
public final class DownloadRequest {
    public final String url;
    public boolean showProgress;
    public String progressMessage;

    public DownloadRequest(String url) {
        this.url = url;
    }
}
