package com.lanvedor.service.module.mobile;

import android.content.Context;

import com.qualerel.utils.storage.SharedPreferencesHelper;

import de.greenrobot.event.EventBus;

/**
 * 手机号存储
 * <p>
 * Keeps the last mobile number a verification code was sent to, and posts it on the event bus to
 * the screens that fill a mobile field (onEventMainThread(MobileEvent)).
 */
public class MobileStore {

    private static final String KEY_MOBILE = "mobile";

    private static MobileStore instance;

    private final SharedPreferencesHelper prefs;

    private MobileStore(Context context) {
        prefs = SharedPreferencesHelper.getInstance(context.getApplicationContext(), "mobile_sp");
    }

    public static synchronized MobileStore getInstance(Context context) {
        if (instance == null) {
            instance = new MobileStore(context);
        }
        return instance;
    }

    public void setMobile(String mobile) {
        prefs.putString(KEY_MOBILE, mobile);
        prefs.commit();
    }

    /**
     * Posts the stored number, or an empty one when nothing is stored.
     */
    public void post() {
        EventBus.getDefault().post(new MobileEvent(prefs.getString(KEY_MOBILE, "")));
    }
}
