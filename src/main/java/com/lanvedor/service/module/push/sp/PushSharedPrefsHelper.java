/*
 * Hands out the SharedPreferencesHelper bound to the "push_sp" preferences file, either for a
 * given Context or, through the no-argument overload, for the application itself.
 */
package com.lanvedor.service.module.push.sp;

import android.content.Context;

import com.lanvedor.application.LanveDorApplication;
import com.qualerel.utils.storage.SharedPreferencesHelper;

/**
 * Push的Shared Preference帮助类
 */
public class PushSharedPrefsHelper {
    public static SharedPreferencesHelper getSpHelper() {
        return getSpHelper(LanveDorApplication.getApplication());
    }

    public static SharedPreferencesHelper getSpHelper(Context context) {
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(context, "push_sp");
        return helper;
    }
}
