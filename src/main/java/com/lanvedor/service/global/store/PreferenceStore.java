/*
 * Base for objects kept in the "account_sp" preferences file. Subclasses supply read and write
 * against a SharedPreferencesHelper. load, its alias get, and save fetch that helper from
 * AccountPrefs on every call, so a store instance keeps no state between calls.
 */
package com.lanvedor.service.global.store;

import com.lanvedor.service.global.prefs.AccountPrefs;
import com.qualerel.utils.storage.SharedPreferencesHelper;

public abstract class PreferenceStore<T> {
    protected abstract void write(T object, SharedPreferencesHelper prefs);

    protected abstract T read(SharedPreferencesHelper prefs);

    public T load() {
        SharedPreferencesHelper prefs = AccountPrefs.accountPrefs();
        return read(prefs);
    }

    public T get() {
        return load();
    }

    public void save(T object) {
        SharedPreferencesHelper prefs = AccountPrefs.accountPrefs();
        write(object, prefs);
    }
}
