package com.lanvedor.service.module.push.sp;

/**
 * Push的Shared Preference Key类
 */
public class PushSharedPrefsKeys {
    /**是否接收推送*/
    public static final String IS_ACTIVE_PUSH = "isActivePush";
    /**Push Type*/
    public static final String LAST_PUSH_TYPE = "pushType";
    /**Push设备号*/
    public static final String MAP_PUSH_TOKEN = "mapPushToken";
}
