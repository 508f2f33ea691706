// Stand-in for the Google Drive API client (not served to this project): only the members the app calls. Files are kept on this machine, under the directory named by the system property "drive.standin.dir" (default: <tmpdir>/drive-standin).
package com.google.api.services.drive;

import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import credential.AccountCredential;
import http.FileMediaContent;
import http.HttpCall;
import http.RequestInitializer;
import json.JsonParserFactory;
import transport.NetTransport;

/** A Drive whose files live in a local directory: content in ID.bin, metadata in ID.properties. */
public class Drive {
    private final java.io.File root;
    private final RequestInitializer initializer;

    Drive(Builder builder) {
        String dir = System.getProperty("drive.standin.dir", System.getProperty("java.io.tmpdir") + java.io.File.separator + "drive-standin");
        root = new java.io.File(dir, builder.credential == null || builder.credential.accountName == null ? "anonymous" : builder.credential.accountName);
        root.mkdirs();
        initializer = builder.initializer;
    }

    public Files files() {
        return new Files();
    }

    public static class Builder {
        final AccountCredential credential;
        RequestInitializer initializer;

        /**
         * The transport and JSON factory are ignored here, whereas the real builder sends every
         * request through them.
         */
        public Builder(NetTransport transport, JsonParserFactory jsonFactory, AccountCredential credential) {
            this.credential = credential;
        }

        public Builder setHttpRequestInitializer(RequestInitializer initializer) {
            this.initializer = initializer;
            return this;
        }

        /**
         * The name is dropped, whereas the real client sends it with each request.
         */
        public Builder setApplicationName(String name) {
            return this;
        }

        public Drive build() {
            return new Drive(this);
        }
    }

    /** One call; execute() runs it. */
    public abstract class Request<T> {
        /**
         * Ignored: every field is always returned, while the real API returns only the fields
         * asked for.
         */
        public Request<T> setFields(String fields) {
            return this;
        }

        public T execute() throws IOException {
            if (initializer != null) {
                initializer.initialize(new HttpCall());
            }
            return run();
        }

        abstract T run() throws IOException;
    }

    public class Files {
        public Request<File> create(File metadata, FileMediaContent content) {
            return new Request<File>() {
                @Override
                File run() throws IOException {
                    return write(UUID.randomUUID().toString(), metadata, content);
                }
            };
        }

        public Request<File> update(String fileId, File metadata, FileMediaContent content) {
            return new Request<File>() {
                @Override
                File run() throws IOException {
                    File old = read(fileId);
                    if (metadata.getParents() == null) metadata.setParents(old.getParents());
                    return write(fileId, metadata, content);
                }
            };
        }

        public Get get(String fileId) {
            return new Get(fileId);
        }

        public List list() {
            return new List();
        }

        public class Get extends Request<File> {
            private final String fileId;

            Get(String fileId) {
                this.fileId = fileId;
            }

            @Override
            File run() throws IOException {
                return read(fileId);
            }

            public void executeMediaAndDownloadTo(OutputStream out) throws IOException {
                execute();
                java.nio.file.Files.copy(new java.io.File(root, fileId + ".bin").toPath(), out);
            }
        }

        /** Lists files; the query understands "name = '...'" and "trashed = false". */
        public class List extends Request<FileList> {
            private String q;
            private String spaces;

            public List setQ(String q) {
                this.q = q;
                return this;
            }

            public List setSpaces(String spaces) {
                this.spaces = spaces;
                return this;
            }

            @Override
            public List setFields(String fields) {
                return this;
            }

            @Override
            FileList run() throws IOException {
                String name = null;
                if (q != null) {
                    Matcher m = Pattern.compile("name = '((?:[^'\\\\]|\\\\.)*)'").matcher(q);
                    if (m.find()) name = m.group(1).replace("\\'", "'").replace("\\\\", "\\");
                }
                boolean onlyLive = q != null && q.contains("trashed = false");
                java.util.List<File> result = new ArrayList<>();
                java.io.File[] entries = root.listFiles((dir, n) -> n.endsWith(".properties"));
                if (entries != null) {
                    Arrays.sort(entries);
                    for (java.io.File entry : entries) {
                        File f = read(entry.getName().substring(0, entry.getName().length() - ".properties".length()));
                        if (name != null && !name.equals(f.getName())) continue;
                        if (onlyLive && Boolean.TRUE.equals(f.getTrashed())) continue;
                        // The spaces value is matched against the stored parents, whereas the real
                        // API takes it as the storage corpus to search.
                        if (spaces != null && (f.getParents() == null || !f.getParents().contains(spaces))) continue;
                        result.add(f);
                    }
                }
                return new FileList(result);
            }
        }
    }

    File write(String id, File metadata, FileMediaContent content) throws IOException {
        java.io.File data = new java.io.File(root, id + ".bin");
        try (InputStream in = new FileInputStream(content.file); OutputStream out = new FileOutputStream(data)) {
            in.transferTo(out);
        }
        Properties p = new Properties();
        // The MIME type is not stored, so it reads back as null, while Drive keeps it.
        p.setProperty("name", metadata.getName() == null ? "" : metadata.getName());
        p.setProperty("parents", metadata.getParents() == null ? "" : String.join(",", metadata.getParents()));
        try (OutputStream out = new FileOutputStream(new java.io.File(root, id + ".properties"))) {
            p.store(out, null);
        }
        return read(id);
    }

    File read(String id) throws IOException {
        java.io.File meta = new java.io.File(root, id + ".properties");
        if (!meta.exists()) throw new IOException("File not found: " + id);
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(meta)) {
            p.load(in);
        }
        java.io.File data = new java.io.File(root, id + ".bin");
        String parents = p.getProperty("parents", "");
        // Trashed is always false here, unlike Drive, which reports the file's actual state, so
        // the "trashed = false" filter in List never drops a file.
        return new File().setId(id).setName(p.getProperty("name")).setTrashed(false)
                .setParents(parents.isEmpty() ? null : Arrays.asList(parents.split(",")))
                .setSize(data.length()).setModifiedTime(data.lastModified());
    }
}
