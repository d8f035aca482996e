package com.qualerel.utils.storage;

import android.content.Context;

/**
 * The preferences store of {@link SharedPreferencesHelper} under the name the push, train and
 * city code uses.
 */
public class SharedPrefsHelper extends PreferenceStore {

    protected SharedPrefsHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * A helper on the private preferences file name.
     */
    public static SharedPrefsHelper getInstance(Context context, String name) {
        return new SharedPrefsHelper(context, name);
    }

    public static SharedPrefsHelper create(Context context, String name) {
        return new SharedPrefsHelper(context, name);
    }
}
