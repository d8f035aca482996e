package com.qualerel.lib.core.encode.json.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * Mutable JSON object on top of the platform's org.json, with checked {@link JSONException}s and
 * {@link #keys()} as an Enumeration. Nested objects come back as this class.
 */
public class JSONObject {
    private final org.json.JSONObject json;

    public JSONObject() {
        json = new org.json.JSONObject();
    }

    public JSONObject(String source) throws JSONException {
        try {
            json = new org.json.JSONObject(source);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    private JSONObject(org.json.JSONObject json) {
        this.json = json;
    }

    public Object get(String key) throws JSONException {
        try {
            return wrap(json.get(key));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    /**
     * Replaces any value under key; a null value removes the key.
     */
    public JSONObject put(String key, Object value) throws JSONException {
        try {
            json.put(key, value instanceof JSONObject ? ((JSONObject) value).json : value);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
        return this;
    }

    public Object remove(String key) {
        return wrap(json.remove(key));
    }

    /**
     * The object under key, or null when it is missing or not an object.
     */
    public JSONObject optJSONObject(String key) {
        org.json.JSONObject value = json.optJSONObject(key);
        return value == null ? null : new JSONObject(value);
    }

    /**
     * The value under key as text (objects as JSON), or "" when it is missing.
     */
    public String optString(String key) {
        return json.optString(key);
    }

    public Enumeration<String> keys() {
        List<String> names = new ArrayList<String>();
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            names.add(it.next());
        }
        return Collections.enumeration(names);
    }

    @Override
    public String toString() {
        return json.toString();
    }

    private static Object wrap(Object value) {
        return value instanceof org.json.JSONObject ? new JSONObject((org.json.JSONObject) value) : value;
    }
}
