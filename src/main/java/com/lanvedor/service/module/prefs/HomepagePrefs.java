package com.lanvedor.service.module.prefs;

import com.lanvedor.application.LanveDorApplication;
import com.qualerel.utils.storage.SharedPreferencesHelper;

/**
 * Preferences for the homepage
 */
public class HomepagePrefs {

    /**
     * Looked up again on every call, always with the application context.
     */
    public static SharedPreferencesHelper getPrefs() {
        return SharedPreferencesHelper.getInstance(LanveDorApplication.getApplication(), "homepage_sp");
    }

    /**
     * What a holder of this type reads; the SharedPreferencesHelper that getPrefs gives reads its
     * own file.
     */
    public String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }
}
