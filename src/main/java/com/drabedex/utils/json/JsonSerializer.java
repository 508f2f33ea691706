/*
 * Converts objects to and from org.json trees by reflection. serializeObject walks the class and
 * each superclass, writes every non-static @JsonField under its name, and recurses through toJson
 * into lists and nested @JsonObject values. deserializeObject parses the text and builds the
 * object with its no-argument constructor. It sets fields base class first through read, which
 * converts JSON numbers to the field's numeric type, and then runs the hook methods. The two
 * directions share no state; only the names in @JsonField link them.
 */
package com.drabedex.utils.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the @JsonField fields of @JsonObject classes (superclass fields included).
 * Lists hold objects of their listClass; @JsonAfterDeserialize methods run once an object's
 * fields are read.
 */
public final class JsonSerializer
{
    public static JSONObject serializeObject(Object object) throws JSONException, IllegalAccessException
    {
        JSONObject json = new JSONObject();
        // Stops at Object, so only app classes are scanned. When two classes in the chain use the
        // same name, the superclass comes later and its value replaces the subclass's in the JSON.
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                JsonField annotation = field.getAnnotation(JsonField.class);
                if (annotation == null || Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                Object value = field.get(object);
                // Null fields are left out rather than written as JSON null, so reading back
                // leaves them at whatever the constructor set.
                if (value != null) json.put(annotation.name(), toJson(value));
            }
        }
        return json;
    }

    private static Object toJson(Object value) throws JSONException, IllegalAccessException
    {
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) array.put(toJson(item));
            return array;
        }
        // Anything that is neither a list nor a @JsonObject, such as strings, numbers and
        // booleans, is put as it is and left to JSONObject.
        if (value.getClass().isAnnotationPresent(JsonObject.class)) return serializeObject(value);
        return value;
    }

    public static Object deserializeObject(Class<?> type, String json) throws Exception
    {
        return fromJson(type, new JSONObject(json));
    }

    private static Object fromJson(Class<?> type, JSONObject json) throws Exception
    {
        // Requires a no-argument constructor; any exception from creating the instance propagates
        // to the caller.
        Object object = type.getDeclaredConstructor().newInstance();
        List<Class<?>> classes = new ArrayList<>();
        // add(0, c) puts the farthest superclass first: for B extends A the list is [A, B], so A's
        // fields are set and A's hooks run before B's.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) classes.add(0, c);
        for (Class<?> c : classes) {
            for (Field field : c.getDeclaredFields()) {
                JsonField annotation = field.getAnnotation(JsonField.class);
                // A key missing from the JSON leaves the field at its constructor value.
                if (annotation == null || Modifier.isStatic(field.getModifiers()) || !json.has(annotation.name())) continue;
                field.setAccessible(true);
                field.set(object, read(field.getType(), annotation.listClass(), json.get(annotation.name())));
            }
        }
        // Hooks run only after fields of every class are set, so a base-class hook already sees
        // the subclass's fields.
        for (Class<?> c : classes) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(JsonAfterDeserialize.class)) {
                    method.setAccessible(true);
                    method.invoke(object);
                }
            }
        }
        return object;
    }

    private static Object read(Class<?> type, Class<?> listClass, Object value) throws Exception
    {
        // JSON null becomes Java null before any cast is tried.
        if (value == JSONObject.NULL) return null;
        if (List.class.isAssignableFrom(type)) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            // Each element is read as listClass. For example, with listClass Long.class, [1, 2]
            // becomes a list of Long 1 and 2.
            for (int i = 0; i < array.length(); i++) list.add(read(listClass, Object.class, array.get(i)));
            return list;
        }
        if (type.isAnnotationPresent(JsonObject.class)) return fromJson(type, (JSONObject) value);
        // Numbers are converted through Number, so a JSON 3 read into a double field gives 3.0 and
        // 2.9 read into an int field gives 2.
        if (type == double.class || type == Double.class) return ((Number) value).doubleValue();
        if (type == float.class || type == Float.class) return ((Number) value).floatValue();
        if (type == long.class || type == Long.class) return ((Number) value).longValue();
        if (type == int.class || type == Integer.class) return ((Number) value).intValue();
        // Any JSON value read into a String field becomes its text, so 5 becomes "5".
        if (type == String.class) return value.toString();
        // Booleans and other types are returned as org.json gave them.
        return value;
    }
}
