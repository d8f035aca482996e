/*
 * Returns the host application's "webapp_sp" preference store, where WebappVersionManager keeps
 * its install record.
 */
package com.lanvedor.service.module.webapp.core.utils.prefs;

import com.lanvedor.service.module.webapp.core.config.WebappConfigHolder;
import com.qualerel.utils.storage.SharedPreferencesHelper;

public class PrefsHelper {
    public static SharedPreferencesHelper getPrefs() {
        return SharedPreferencesHelper.getInstance(WebappConfigHolder.getInstance().getHostApplication(), "webapp_sp");
    }
}
