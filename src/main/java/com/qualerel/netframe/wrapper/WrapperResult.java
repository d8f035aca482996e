/*
 * Holds per-response attributes in a map keyed by name; get returns null for a key that was never
 * put.
 */
package com.qualerel.netframe.wrapper;

import com.qualerel.netframe.engine.CacheEvents;

import java.util.HashMap;

public class WrapperResult implements CacheEvents.Attributes2 {

    private final HashMap<String, Object> values = new HashMap<>();

    @Override
    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        this.values.put(key, value);
    }
}
