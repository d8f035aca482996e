package com.qualerel.utils.storage;

import android.content.Context;

/**
 * The preferences store of {@link SharedPreferencesHelper} under the name the hotel city list uses.
 */
public class PreferenceStore extends KVStore {

    protected PreferenceStore(Context context, String name) {
        super(context, name);
    }
}
