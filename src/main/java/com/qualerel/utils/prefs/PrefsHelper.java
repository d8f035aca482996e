package com.qualerel.utils.prefs;

import android.content.Context;

import com.qualerel.utils.storage.SharedPreferencesHelper;

/**
 * The preferences store of {@link SharedPreferencesHelper} under the name the flight city list and
 * the device id use.
 */
public class PrefsHelper extends SharedPreferencesHelper {

    protected PrefsHelper(Context context, String name) {
        super(context, name);
    }
}
