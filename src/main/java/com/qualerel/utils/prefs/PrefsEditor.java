package com.qualerel.utils.prefs;

import android.content.Context;

import com.qualerel.utils.storage.SharedPreferencesHelper;

/**
 * The preferences store of {@link SharedPreferencesHelper} under the name the city table migrations
 * use.
 */
public class PrefsEditor extends PrefsHelper {

    protected PrefsEditor(Context context, String name) {
        super(context, name);
    }
}
