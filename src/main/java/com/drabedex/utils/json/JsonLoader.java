package com.drabedex.utils.json;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;

/**
 * Reads "name.json" from the given sources into the public fields of a class (strings, numbers,
 * booleans, nested objects and arrays of them).
 */
public class JsonLoader {
    public enum Source { HTTP, ASSETS }

    public final Context context;
    public final Source[] sources;

    public JsonLoader(Context context, Source... sources) {
        this.context = context;
        this.sources = sources;
    }

    public <T> T getObject(Class<T> cls, String name) throws JsonSerializeException {
        Exception last = null;
        for (Source source : sources) {
            if (source != Source.ASSETS) {
                continue;
            }
            try (InputStream in = context.getAssets().open(name + ".json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return read(cls, new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                last = e;
            }
        }
        throw new JsonSerializeException("No source gave " + name, last);
    }

    static <T> T read(Class<T> cls, JSONObject json) throws Exception {
        T object = cls.getDeclaredConstructor().newInstance();
        for (Field field : cls.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName())) {
                continue;
            }
            field.set(object, value(field.getType(), json.get(field.getName())));
        }
        return object;
    }

    static Object value(Class<?> type, Object json) throws Exception {
        if (type == String.class) return String.valueOf(json);
        if (type == int.class || type == Integer.class) return ((Number) json).intValue();
        if (type == long.class || type == Long.class) return ((Number) json).longValue();
        if (type == boolean.class || type == Boolean.class) return (Boolean) json;
        if (type.isArray()) {
            JSONArray array = (JSONArray) json;
            Object result = Array.newInstance(type.getComponentType(), array.length());
            for (int i = 0; i < array.length(); i++) {
                Array.set(result, i, value(type.getComponentType(), array.get(i)));
            }
            return result;
        }
        return read(type, (JSONObject) json);
    }
}
