package com.lanvedor.service.module.pay.util;

import android.content.Context;

import com.qualerel.utils.storage.SharedPreferencesHelper;

public class PaySpHelper {
    public static SharedPreferencesHelper getPaySharedPreferences(Context context) {
        // All payment preferences share the "pay_sp" file, for example "pay_last_pay_way".
        return SharedPreferencesHelper.getInstance(context, "pay_sp");
    }

    public static SharedPreferencesHelper getInstance(Context context) {
        return getPaySharedPreferences(context);
    }
}
