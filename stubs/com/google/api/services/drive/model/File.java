// Stand-in for the Google Drive API client (not served to this project): only the members the app calls. Files are kept on this machine, under the directory named by the system property "drive.standin.dir" (default: <tmpdir>/drive-standin).
package com.google.api.services.drive.model;

import java.util.List;

/** Metadata of a Drive file. */
public class File {
    private String id;
    private String name;
    private String mimeType;
    private List<String> parents;
    private Boolean trashed;
    private Long size;
    private Long modifiedTime;

    public String getId() { return id; }
    public File setId(String id) { this.id = id; return this; }
    public String getName() { return name; }
    public File setName(String name) { this.name = name; return this; }
    public String getMimeType() { return mimeType; }
    public File setMimeType(String mimeType) { this.mimeType = mimeType; return this; }
    public List<String> getParents() { return parents; }
    public File setParents(List<String> parents) { this.parents = parents; return this; }
    public Boolean getTrashed() { return trashed; }
    public File setTrashed(Boolean trashed) { this.trashed = trashed; return this; }
    public Long getSize() { return size; }
    public File setSize(Long size) { this.size = size; return this; }
    public Long getModifiedTime() { return modifiedTime; }
    public File setModifiedTime(Long modifiedTime) { this.modifiedTime = modifiedTime; return this; }
}
