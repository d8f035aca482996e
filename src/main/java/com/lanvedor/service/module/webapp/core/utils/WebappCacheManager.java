/*
 * Stores small sets of string name-value pairs per salt through a CacheHandler kept in a "webapp"
 * folder. Each salt maps to the storage key "cache_" + salt, which holds one WebappCacheTmpObject
 * whose map carries all names. getCachedValues reads the requested names, and putCachedValues
 * merges new pairs into the stored map and writes the whole object back. putCachedValue wraps a
 * single pair. Because one handler serves every salt, each operation sets its key right before it
 * reads or writes.
 */
package com.lanvedor.service.module.webapp.core.utils;

import android.text.TextUtils;

import com.lanvedor.service.module.webapp.core.config.WebappConfigHolder;
import com.lanvedor.service.module.webapp.core.entity.utils.params.WebappCacheTmpObject;
import com.qualerel.cache.CacheBuilder;
import com.qualerel.cache.CacheHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

public class WebappCacheManager {
    private CacheHandler cacheHandler;
    private static WebappCacheManager instance = null;

    /**
     * The handler is built on the first call from the context in WebappConfigHolder, so that
     * holder must already have its context when this is first used.
     */
    public static synchronized WebappCacheManager getInstance() {
        if (instance == null) {
            instance = new WebappCacheManager();
            instance.cacheHandler = CacheBuilder.with(WebappConfigHolder.getInstance().getContext()).storage().cache().folder("webapp").build();
        }
        return instance;
    }

    /**
     *获取值
     * */
    public HashMap<String, String> getCachedValues(String salt, ArrayList<String> names) {
        // Returns an empty map when salt or names are empty or nothing is stored; otherwise every
        // requested name is present, with null for names absent from storage: stored {a=1} and
        // names [a, b] give {a=1, b=null}.
        HashMap<String, String> res = new HashMap<String, String>();
        if (TextUtils.isEmpty(salt))
            return res;
        if (names == null || names.size() == 0)
            return res;
        String key = "cache_" + salt;
        cacheHandler.setKey(key);
        Object obj = cacheHandler.readObject(WebappCacheTmpObject.class);
        if (obj != null && ((WebappCacheTmpObject) obj).map != null) {
            HashMap<String, String> map = ((WebappCacheTmpObject) obj).map;
            for (String name : names) {
                String value = null;
                if (map.containsKey(name))
                    value = map.get(name);
                res.put(name, value);
            }
        }
        return res;
    }

    /**
     * 单独存储一个键值对
     * */
    public boolean putCachedValue(String salt, String name, String value) {
        boolean b = false;
        // An empty salt or name returns false without touching storage; the value itself may be
        // null.
        if (TextUtils.isEmpty(salt) || TextUtils.isEmpty(name))
            return b;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(name, value);
        b = putCachedValues(salt, map);
        map = null;
        return b;
    }

    /**
     * 存储健值对
     * */
    public boolean putCachedValues(String salt, HashMap<String, String> map) {
        boolean b = false;
        // Returns false for empty input; otherwise it returns whatever writeObject reports.
        if (TextUtils.isEmpty(salt) || map == null || map.size() == 0)
            return b;
        String key = "cache_" + salt;
        cacheHandler.setKey(key);
        Object obj = cacheHandler.readObject(WebappCacheTmpObject.class);
        HashMap<String, String> oldMap = new HashMap<String, String>();
        // If the stored object exists but its map is null, a fresh map is filled and the existing
        // object is reused for the write.
        if (obj != null && ((WebappCacheTmpObject) obj).map != null) {
            oldMap = ((WebappCacheTmpObject) obj).map;
        }
        WebappCacheTmpObject cacheObj = null;
        if (obj == null) {
            cacheObj = new WebappCacheTmpObject();
        } else {
            cacheObj = (WebappCacheTmpObject) obj;
        }
        Set<Entry<String, String>> set = map.entrySet();
        Iterator<Entry<String, String>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Entry<String, String> entry = (Entry<String, String>) iterator.next();
            // Incoming pairs overwrite stored ones with the same name and other stored names are
            // kept: stored {a=1, b=2} plus {b=3} is written as {a=1, b=3}.
            oldMap.put(entry.getKey(), entry.getValue());
        }
        iterator = null;
        cacheObj.map = oldMap;
        // 存入缓存
        b = cacheHandler.writeObject(cacheObj);
        return b;
    }
}
