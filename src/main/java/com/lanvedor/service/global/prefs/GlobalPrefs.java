/*
 * Opens the "global_sp" preferences file for the given context, or returns null when the context
 * is null.
 */
package com.lanvedor.service.global.prefs;

import android.content.Context;

import com.qualerel.utils.storage.SharedPreferencesHelper;

public class GlobalPrefs {

    public static SharedPreferencesHelper globalPrefs(Context context) {
        if (context == null) return null;
        return SharedPreferencesHelper.getInstance(context, "global_sp");
    }
}
