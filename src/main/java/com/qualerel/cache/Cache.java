package com.qualerel.cache;

import android.content.Context;

/**
 * Short entry to {@link CacheBuilder}.
 */
public final class Cache {

    private Cache() {
    }

    public static CacheBuilder with(Context context) {
        return CacheBuilder.with(context);
    }
}
