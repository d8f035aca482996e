/*
 * Returns the "account_sp" preferences file opened with the application context, so callers
 * without a Context, such as PreferenceStore, can reach it.
 */
package com.lanvedor.service.global.prefs;

import android.content.Context;

import com.lanvedor.application.LanveDorApplication;
import com.qualerel.utils.storage.SharedPreferencesHelper;

public class AccountPrefs {

    public static SharedPreferencesHelper accountPrefs() {
        Context context = LanveDorApplication.getApplication();
        return SharedPreferencesHelper.getInstance(context, "account_sp");
    }
}
