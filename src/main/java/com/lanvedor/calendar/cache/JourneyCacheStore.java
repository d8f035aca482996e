/*
 * Keeps one SimpleQueryTripResBody in a cache file on internal storage. Loading and saving both
 * use the hash of the same key string, so a load returns what the last save wrote. The TypeToken
 * subclasses carry the object's full type to the cache. clear is called on the whole handler, not
 * only on that key.
 */
package com.lanvedor.calendar.cache;

import android.app.Activity;

import com.lanvedor.entity.resbody.SimpleQueryTripResBody;
import com.google.mytcjson.reflect.TypeToken;
import com.qualerel.cache.CacheBuilder;
import com.qualerel.cache.CacheHandler;
import com.qualerel.lib.core.encode.hash.HashEncoder;

public class JourneyCacheStore
{
    private static final String STORE_FILE_NAME = "calendar_cache";

    private static final String CACHE_JOURNEY_DATA = "journey_data";

    private CacheHandler cache;

    public JourneyCacheStore(Activity context)
    {
        cache = CacheBuilder.with(context)
                .storage()
                .internal()
                .fileName(STORE_FILE_NAME)
                .handler();
    }

    /**
     * 加载缓存的行程数据
     */
    public SimpleQueryTripResBody loadJourney()
    {
        return (SimpleQueryTripResBody) cache.key(HashEncoder.encode(CACHE_JOURNEY_DATA)).readObject(new TypeToken<SimpleQueryTripResBody>()
        {
        }.getType());
    }

    /**
     * 缓存行程数据
     */
    public void saveJourney(SimpleQueryTripResBody model)
    {
        cache.key(HashEncoder.encode(CACHE_JOURNEY_DATA)).writeObject(model, new TypeToken<SimpleQueryTripResBody>()
        {
        }.getType());
    }

    /**
     * 清除缓存
     */
    public void clear()
    {
        cache.clear();
    }
}
