package com.qualerel.utils;

import java.util.Collection;

/**
 * Null-safe size checks: a null collection counts as empty with size 0.
 */
public class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int getSize(Collection<?> collection) {
        return size(collection);
    }
}
