/*
 * Stores a single AddressObject in the cache library at the "address"/"address_data" path, and
 * lets it be read back or deleted.
 */
package com.lanvedor.service.module.address.data;

import android.app.Activity;

import com.lanvedor.service.module.address.entity.obj.AddressObject;
import com.qualerel.cache.CacheBuilder;
import com.qualerel.cache.CacheHandler;

public class AddressCache {

    private CacheHandler cacheHandler;

    public AddressCache(Activity activity) {
        CacheBuilder cacheBuilder = CacheBuilder.with(activity);
        cacheBuilder = cacheBuilder.useDefaultStorage();
        cacheHandler = cacheBuilder.setPath("address", "address_data").build();
    }

    public AddressObject getCachedAddress() {
        AddressObject addressObject = (AddressObject) cacheHandler.readObject(AddressObject.class);
        // When the read returns nothing, a fresh empty AddressObject is returned, so callers never
        // get null.
        if (addressObject == null) {
            addressObject = new AddressObject();
        }
        return addressObject;
    }

    public void clear() {
        cacheHandler.delete();
    }
}
