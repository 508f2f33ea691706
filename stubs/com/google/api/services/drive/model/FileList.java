// Stand-in for the Google Drive API client (not served to this project): only the members the app calls. Files are kept on this machine, under the directory named by the system property "drive.standin.dir" (default: <tmpdir>/drive-standin).
package com.google.api.services.drive.model;

import java.util.List;

public class FileList {
    private final List<File> files;

    public FileList(List<File> files) {
        this.files = files;
    }

    public List<File> getFiles() {
        return files;
    }
}
