package com.qualerel.utils.prefs;

import android.content.Context;

import com.qualerel.utils.storage.SharedPreferencesHelper;

/**
 * The app-wide default preferences store, opened once at start-up.
 */
public class SharedPrefsUtils {

    private static volatile SharedPreferencesHelper prefs;

    private SharedPrefsUtils() {
    }

    /**
     * Opens the private preferences file name as the default store.
     */
    public static void init(Context context, String name) {
        prefs = SharedPreferencesHelper.getInstance(context.getApplicationContext(), name);
    }
}
