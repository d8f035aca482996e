package com.lanvedor.service.global.store;

import com.lanvedor.service.global.prefs.AccountPrefs;
import com.qualerel.utils.storage.SharedPrefs;

/**
 * load and save always go through the account prefs file; subclasses only pick the keys.
 */
public abstract class PreferenceStore<T> {
    protected abstract void write(T object, SharedPrefs prefs);

    protected abstract T read(SharedPrefs prefs);

    public T load() {
        SharedPrefs prefs = AccountPrefs.accountPrefs();
        return read(prefs);
    }

    public T get() {
        return load();
    }

    public void save(T object) {
        SharedPrefs prefs = AccountPrefs.accountPrefs();
        write(object, prefs);
    }
}
