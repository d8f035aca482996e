package com.lanvedor.service.global.prefs;

import android.content.Context;

import com.lanvedor.application.LanveDorApplication;
import com.qualerel.utils.storage.SharedPrefs;

public class AccountPrefs {

    /**
     * Uses the application context, so callers need no Context.
     */
    public static SharedPrefs accountPrefs() {
        Context context = LanveDorApplication.getApplication();
        return SharedPrefs.open(context, "account_sp");
    }
}
