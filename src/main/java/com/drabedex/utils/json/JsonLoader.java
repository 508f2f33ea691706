package com.drabedex.utils.json;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.GZIPInputStream;

/**
 * Loads a @JsonObject class stored under a key, trying the sources in the given order: HTTP
 * reads httpRootUrl/key.json (a fresh offline copy first, when enabled), ASSETS reads
 * key.json from the app's assets.
 */
public class JsonLoader
{
    public enum Source { HTTP, ASSETS }

    private final Context context;
    private final Source[] sources;
    private String httpRootUrl;
    private int httpTimeout = 10000;
    private boolean offlineCacheEnabled;
    private int offlineCacheTimeout;
    private boolean useGzip;
    private boolean checkHash;

    public JsonLoader(Context context, Source... sources)
    {
        this.context = context;
        this.sources = sources;
    }

    public void setHttpRootUrl(String httpRootUrl) { this.httpRootUrl = httpRootUrl; }

    public void setHttpTimeout(int httpTimeout) { this.httpTimeout = httpTimeout; }

    public void setOfflineCacheEnabled(boolean offlineCacheEnabled) { this.offlineCacheEnabled = offlineCacheEnabled; }

    public void setOfflineCacheTimeout(int offlineCacheTimeout) { this.offlineCacheTimeout = offlineCacheTimeout; }

    /** Asks the server for a gzip-encoded answer. */
    public void setUseGzip(boolean useGzip) { this.useGzip = useGzip; }

    /** Rejects an answer whose Content-MD5 header does not match its body. */
    public void setCheckHash(boolean checkHash) { this.checkHash = checkHash; }

    /** Whether a source may be used now; every source may by default. */
    public boolean checkConnection(Source source) { return true; }

    private File cacheFile(String key)
    {
        return new File(context.getCacheDir(), "json_" + key + ".json");
    }

    public void removeFormCache(String key)
    {
        cacheFile(key).delete();
    }

    public Object getObject(Class<?> type, String key)
    {
        for (Source source : sources) {
            if (!checkConnection(source)) continue;
            try {
                String json = source == Source.HTTP ? loadHttp(key) : loadAsset(key);
                if (json != null) return JsonSerializer.deserializeObject(type, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private String loadAsset(String key) throws Exception
    {
        try (InputStream in = context.getAssets().open(key + ".json")) {
            return JsonFileGenerator.readText(in);
        }
    }

    private String loadHttp(String key) throws Exception
    {
        File cache = cacheFile(key);
        if (offlineCacheEnabled && cache.exists() && System.currentTimeMillis() - cache.lastModified() < offlineCacheTimeout) {
            return JsonFileGenerator.loadFile(cache, false);
        }
        if (httpRootUrl == null) return null;
        HttpURLConnection connection = (HttpURLConnection) new URL(httpRootUrl + "/" + key + ".json").openConnection();
        try {
            connection.setConnectTimeout(httpTimeout);
            connection.setReadTimeout(httpTimeout);
            if (useGzip) connection.setRequestProperty("Accept-Encoding", "gzip");
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            InputStream in = connection.getInputStream();
            if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) in = new GZIPInputStream(in);
            String json;
            try (InputStream body = in) {
                json = JsonFileGenerator.readText(body);
            }
            String md5 = connection.getHeaderField("Content-MD5");
            if (checkHash && md5 != null) {
                byte[] digest = MessageDigest.getInstance("MD5").digest(json.getBytes(StandardCharsets.UTF_8));
                if (!md5.trim().equals(Base64.encodeToString(digest, Base64.NO_WRAP))) return null;
            }
            if (offlineCacheEnabled) JsonFileGenerator.writeFile(json, cache, false);
            return json;
        } finally {
            connection.disconnect();
        }
    }
}
