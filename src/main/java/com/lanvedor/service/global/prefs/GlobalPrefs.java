package com.lanvedor.service.global.prefs;

import android.content.Context;

import com.qualerel.utils.storage.SharedPrefs;

public class GlobalPrefs {

    public static SharedPrefs globalPrefs(Context context) {
        // Callers must handle null when the context is null.
        if (context == null) return null;
        return SharedPrefs.open(context, "global_sp");
    }
}
