/*
 * Two process-wide key-value maps, one general and one labelled session, kept in static HashMaps
 * with put-once semantics. A put succeeds only for a non-empty key that is not yet present, so a
 * value cannot be overwritten without removing it first. Gets and removes ignore null or empty
 * keys. The maps are not synchronized, so callers on several threads need their own locking.
 */
package com.lanvedor.service.module.webapp.core;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 用于application内容
 */
public class WebappObjectStore {

    private static HashMap<String, Object> objects = new HashMap<String, Object>();
    private static HashMap<String, Object> sessionObjects = new HashMap<>();

    public static Object getObject(String key) {
        if (!TextUtils.isEmpty(key)) {
            return objects.get(key);
        } else {
            return null;
        }
    }

    /**
     * Returns true only when the value is stored; an empty key or an existing key leaves the map
     * unchanged and returns false. Null values can be stored.
     */
    public static boolean putObject(String key, Object obj) {
        boolean rslt = false;
        if (!hasObject(key)) {
            rslt = true;
            objects.put(key, obj);
        }
        return rslt;
    }

    public static void removeObject(String key) {
        if (!TextUtils.isEmpty(key)) {
            objects.remove(key);
        }
    }

    public static boolean putSessionObject(String key, Object obj) {
        boolean rslt = false;
        if (!hasSessionObject(key)) {
            rslt = true;
            sessionObjects.put(key, obj);
        }
        return rslt;
    }

    public static Object getSessionObject(String key) {
        if (!TextUtils.isEmpty(key)) {
            return sessionObjects.get(key);
        } else {
            return null;
        }
    }

    public static void removeSessionObject(String key) {
        if (!TextUtils.isEmpty(key)) {
            sessionObjects.remove(key);
        }
    }

    /**
     * Treats a null or empty key as already present, which is how the put methods reject it.
     */
    private static boolean hasObject(String key) {
        return TextUtils.isEmpty(key) || objects.containsKey(key);
    }

    private static boolean hasSessionObject(String key) {
        return TextUtils.isEmpty(key) || sessionObjects.containsKey(key);
    }
}
