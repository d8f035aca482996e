/*
 * One measurement for a table: the name and starting value come from the TrendTable, tags are held
 * in a map, and the value can be replaced.
 */
package com.qualerel.trend.entity;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class TrendPoint {
    private final String name;
    private final Map<String, String> tagList;
    private String value;
    private TrendPoint(TrendTable table) {
        this.name = table.name();
        this.value = table.value();
        this.tagList = new HashMap<>();
    }

    public static TrendPoint build(TrendTable table) {
        return new TrendPoint(table);
    }

    /**
     * Returns the tag's previous value; a rejected pair is not stored and also yields null.
     */
    public String put(String tagName, String tagValue) {
        if (TextUtils.isEmpty(tagName) || tagValue == null) {
            // The tagName must not be null nor empty.
            // And the tagValue must not be null.
            return null;
        }
        return tagList.put(tagName, tagValue);
    }

    public void setValue(String value) {
        this.value = value;
    }
}
