package com.qualerel.utils.storage;

import android.content.Context;

/**
 * The preferences store of {@link SharedPreferencesHelper} under the name the global and account
 * prefs use. It extends every other store name, so it can be handed to code that expects any of
 * them.
 */
public class SharedPrefs extends SharedPrefsHelper {

    protected SharedPrefs(Context context, String name) {
        super(context, name);
    }

    /**
     * A store on the private preferences file name.
     */
    public static SharedPrefs open(Context context, String name) {
        return new SharedPrefs(context, name);
    }
}
