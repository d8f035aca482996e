package com.qualerel.net;

import java.util.ArrayList;
import java.util.List;

/**
 * Library-neutral header list. Names keep their order and may repeat; lookups ignore case.
 */
public class RealHeaders {
    private final List<String> names = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    public RealHeaders() {
    }

    /**
     * Copies every pair of the given headers; null gives an empty list.
     */
    public RealHeaders(RealHeaders other) {
        if (other != null) {
            names.addAll(other.names);
            values.addAll(other.values);
        }
    }

    public RealHeaders addHeader(String name, String value) {
        if (name != null && value != null) {
            names.add(name);
            values.add(value);
        }
        return this;
    }

    /**
     * The last value added under the name, or null.
     */
    public String getHeader(String name) {
        for (int i = names.size() - 1; i >= 0; i--) {
            if (names.get(i).equalsIgnoreCase(name)) {
                return values.get(i);
            }
        }
        return null;
    }

    public int size() {
        return names.size();
    }

    public String name(int index) {
        return names.get(index);
    }

    public String value(int index) {
        return values.get(index);
    }
}
