/*
 * Integer resource IDs that WechatLoginProvider passes to Activity.getString for its user-facing
 * login messages.
 */
package com.qualerel.login.wechat;

public final class WechatResources {
    public static final class Strings {
        public static final int login_wechat_cancel = 2131296517;
        public static final int login_wechat_denied = 2131296518;
        public static final int login_wechat_error = 2131296519;
        public static final int login_wechat_fail = 2131296520;
        public static final int login_wechat_uninstalled = 2131296521;
    }
}
