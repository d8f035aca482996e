/*
 * Serves addresses from the local AddressCache, so removal and reading act on the single cached
 * entry.
 */
package com.lanvedor.service.module.address.data;

import android.app.Activity;

import com.lanvedor.service.module.address.entity.obj.AddressObject;

public class CachedAddressDataSource implements AddressDataSource {
    private AddressCache cache;

    public CachedAddressDataSource(Activity activity) {
        cache = new AddressCache(activity);
    }

    @Override
    public void loadAddresses(LoadAddressCallback callback) {
        // Only reads the cache; the callback is not notified.
        cache.getCachedAddress();
    }

    @Override
    public void removeAddress(AddressObject addressObject, RemoveAddressCallback callback) {
        // Clears the whole cached entry whatever address is passed, then reports success with a
        // null response.
        cache.clear();
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
