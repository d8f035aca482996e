package com.qualerel.utils.storage;

import android.content.Context;

import com.qualerel.utils.prefs.PrefsEditor;

/**
 * The preferences store of {@link SharedPreferencesHelper} under the name the train city loader
 * uses.
 */
public class KVStore extends PrefsEditor {

    protected KVStore(Context context, String name) {
        super(context, name);
    }
}
