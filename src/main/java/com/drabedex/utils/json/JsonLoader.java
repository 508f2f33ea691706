/*
 * Builds an object of a class from JSON by trying each source in the order given to the
 * constructor. HTTP may answer from a fresh offline cache file or download root url + name +
 * ".json"; assets read name + ".json". The first source that gives text the class can be read from
 * wins. If every source fails, an offline cache file of any age is tried before a
 * JsonSerializeException reports the last error. Reading uses reflection: read builds the object
 * with its no-argument constructor, fills JsonField fields through value, recursing into nested
 * objects and lists, and then runs JsonAfterDeserialize methods.
 */
package com.drabedex.utils.json;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Reads a {@link JsonObject} class from the given sources, tried in order: HTTP
 * (root url + name + ".json", kept in an offline cache) and the app's assets (name + ".json").
 */
public class JsonLoader {
    public enum Source { HTTP, ASSETS }

    private final Context context;
    private final Source[] sources;
    private String httpRootUrl = "";
    private boolean useGzip;
    /**
     * Compared with the cache file's age in milliseconds to decide whether readHttp may skip the
     * download.
     */
    private int offlineCacheTimeout;
    private boolean offlineCacheEnabled;
    /**
     * Used as both the connect timeout and the read timeout, in milliseconds.
     */
    private int httpTimeout = 15000;
    private boolean checkHash;

    public JsonLoader(Context context, Source... sources) {
        this.context = context;
        // The order of this array decides which source is tried first; with an empty array, only
        // the offline cache can answer.
        this.sources = sources;
    }

    /** Whether a source may be used now; HTTP subclasses check the network here. */
    public boolean checkConnection(Source source) {
        // The default allows every source; a false result skips that source without recording an
        // error.
        return true;
    }

    public void setHttpRootUrl(String httpRootUrl) {
        this.httpRootUrl = httpRootUrl;
    }

    public void setUseGzip(boolean useGzip) {
        this.useGzip = useGzip;
    }

    public void setOfflineCacheTimeout(int offlineCacheTimeout) {
        this.offlineCacheTimeout = offlineCacheTimeout;
    }

    public void setOfflineCacheEnabled(boolean offlineCacheEnabled) {
        this.offlineCacheEnabled = offlineCacheEnabled;
    }

    public void setHttpTimeout(int httpTimeout) {
        this.httpTimeout = httpTimeout;
    }

    /** Rejects an answer whose Content-MD5 header does not match its body. */
    public void setCheckHash(boolean checkHash) {
        this.checkHash = checkHash;
    }

    public void removeFormCache(String name) {
        // Deleting the cached copy makes the next HTTP read download again; a file that is already
        // missing leaves File.delete returning false and nothing else happens.
        cacheFile(name).delete();
    }

    public <T> T getObject(Class<T> cls) throws JsonSerializeException {
        // The name given in the class's @JsonObject picks the file; for example, name "config"
        // reads config.json.
        JsonObject annotation = cls.getAnnotation(JsonObject.class);
        if (annotation == null) {
            throw new JsonSerializeException(cls.getName() + " has no @JsonObject");
        }
        return getObject(cls, annotation.name());
    }

    public <T> T getObject(Class<T> cls, String name) throws JsonSerializeException {
        Exception last = null;
        for (Source source : sources) {
            if (!checkConnection(source)) {
                continue;
            }
            try {
                String json = source == Source.HTTP ? readHttp(name) : readAsset(name);
                // Parsing happens inside the try, so invalid JSON or a field that cannot be filled
                // also moves on to the next source.
                return read(cls, new org.json.JSONObject(json));
            } catch (Exception e) {
                // Only the most recent failure is kept, and it becomes the cause of the final
                // exception.
                last = e;
            }
        }
        // A failed download still falls back to an offline copy of any age.
        File cache = cacheFile(name);
        // This is also reached when HTTP was not listed or checkConnection skipped it, so a loader
        // without HTTP can still return a cache file written earlier.
        if (offlineCacheEnabled && cache.exists()) {
            try {
                return read(cls, new org.json.JSONObject(readStream(new FileInputStream(cache))));
            } catch (Exception e) {
                last = e;
            }
        }
        throw new JsonSerializeException("No source gave " + name, last);
    }

    private File cacheFile(String name) {
        // Each name has its own file in a "json" folder under the app cache directory; for
        // example, name "a" uses json/a.json there.
        return new File(new File(context.getCacheDir(), "json"), name + ".json");
    }

    private String readHttp(String name) throws Exception {
        File cache = cacheFile(name);
        // With a timeout of 60000, a cache file written 30 s ago is returned without any network
        // access.
        if (offlineCacheEnabled && cache.exists()
                && System.currentTimeMillis() - cache.lastModified() < offlineCacheTimeout) {
            return readStream(new FileInputStream(cache));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(httpRootUrl + name + ".json").openConnection();
        connection.setConnectTimeout(httpTimeout);
        connection.setReadTimeout(httpTimeout);
        if (useGzip) {
            // This only asks for gzip; decompression below depends on the Content-Encoding the
            // server actually declares.
            connection.setRequestProperty("Accept-Encoding", "gzip");
        }
        try {
            // A non-200 answer throws, so getObject records it and tries the next source.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            // The digest wraps the network stream beneath any gunzip, so the hash covers the bytes
            // as received, before decompression.
            InputStream in = new java.security.DigestInputStream(connection.getInputStream(), digest);
            if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            String json = readStream(in);
            String md5 = connection.getHeaderField("Content-MD5");
            // The check runs only when it is enabled and the header is present, so a missing
            // header passes. The header is compared with the Base64 text of the 16-byte digest.
            if (checkHash && md5 != null && !md5.trim().equals(android.util.Base64.encodeToString(
                    digest.digest(), android.util.Base64.NO_WRAP))) {
                throw new IOException("Content-MD5 mismatch");
            }
            // The downloaded text is cached before getObject parses it; mkdirs creates the json
            // folder on the first write.
            if (offlineCacheEnabled) {
                cache.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(cache)) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            return json;
        } finally {
            connection.disconnect();
        }
    }

    private String readAsset(String name) throws IOException {
        // AssetManager.open throws when the asset is missing, and getObject records that and moves
        // on.
        return readStream(context.getAssets().open(name + ".json"));
    }

    private static String readStream(InputStream in) throws IOException {
        // readStream closes the stream it is given, so each caller passes a newly opened stream.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private static <T> T read(Class<T> cls, org.json.JSONObject json) throws JsonSerializeException {
        try {
            // The class needs a no-argument constructor; setAccessible also allows a private one.
            java.lang.reflect.Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            // Walks up through the superclasses to Object, so inherited JsonField fields are
            // filled as well.
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    JsonField jsonField = field.getAnnotation(JsonField.class);
                    // A key absent from the JSON leaves the field at its initial value, and static
                    // fields are never touched.
                    if (jsonField == null || Modifier.isStatic(field.getModifiers()) || !json.has(jsonField.name())) {
                        continue;
                    }
                    field.setAccessible(true);
                    field.set(object, value(field.getType(), jsonField.listClass(), json.get(jsonField.name())));
                }
            }
            // Then the methods that finish an object once its fields are read.
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (java.lang.reflect.Method method : c.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(JsonAfterDeserialize.class)) {
                        method.setAccessible(true);
                        // These run only after the fields of every level are filled, and they are
                        // invoked with no arguments. getDeclaredMethods returns methods in no
                        // particular order.
                        method.invoke(object);
                    }
                }
            }
            return object;
        } catch (JsonSerializeException e) {
            // A nested read's exception is passed on unchanged instead of being wrapped again.
            throw e;
        } catch (Exception e) {
            // Reflection errors, failed casts and errors thrown by the annotated methods all
            // become one exception that names the class.
            throw new JsonSerializeException("Cannot read " + cls.getName(), e);
        }
    }

    private static Object value(Class<?> type, Class<?> itemClass, Object raw) throws JSONException, JsonSerializeException {
        // JSON null becomes null; for a primitive field, Field.set then throws, and read reports
        // that failure.
        if (raw == org.json.JSONObject.NULL) {
            return null;
        }
        if (List.class.isAssignableFrom(type)) {
            // A list field needs a JSON array. Each element is converted with listClass, and the
            // default Object.class keeps the raw org.json values.
            JSONArray array = (JSONArray) raw;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(value(itemClass, Object.class, array.get(i)));
            }
            return list;
        }
        // Any JSON value becomes its text; for example, the number 5 gives "5".
        if (type == String.class) return raw.toString();
        // Numbers are narrowed with Number methods, so 3.9 put into an int field gives 3; a value
        // that is not a number throws ClassCastException.
        if (type == int.class || type == Integer.class) return ((Number) raw).intValue();
        if (type == long.class || type == Long.class) return ((Number) raw).longValue();
        if (type == double.class || type == Double.class) return ((Number) raw).doubleValue();
        if (type == float.class || type == Float.class) return ((Number) raw).floatValue();
        // Booleans pass through unchanged, so a raw value of another type fails later at
        // Field.set.
        if (type == boolean.class || type == Boolean.class) return raw;
        // A nested JSON object is read recursively into a @JsonObject class, or else into a
        // Serializable one; anything else is set as the raw org.json value.
        if (raw instanceof org.json.JSONObject && type.getAnnotation(JsonObject.class) != null) {
            return read(type, (org.json.JSONObject) raw);
        }
        if (raw instanceof org.json.JSONObject && Serializable.class.isAssignableFrom(type)) {
            return read(type, (org.json.JSONObject) raw);
        }
        return raw;
    }
}
