// Stand-in for the Google HTTP/API client classes (not served to this project): only the members the app calls.
package http;

import java.io.File;

/** The content of a local file sent with an upload. */
public class FileMediaContent {
    public final File file;

    public FileMediaContent(File file) {
        this.file = file;
    }
}
