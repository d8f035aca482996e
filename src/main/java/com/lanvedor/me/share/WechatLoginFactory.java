/*
 * Login manager set up for WeChat login only. The constructor supplies WechatConfig as the
 * parameter source. For login type "4", createHandler builds a WechatLoginProvider and
 * WechatConfig returns a new map holding an appId entry. Any other type gets a null provider and
 * an empty parameter map.
 */
package com.lanvedor.me.share;

import android.app.Activity;

import com.qualerel.login.LoginCallback;
import com.qualerel.login.LoginManager;
import com.qualerel.login.LoginProvider;
import com.qualerel.login.ParamProvider;
import com.qualerel.login.wechat.WechatLoginProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 微信登录对象生成工厂
 */
public class WechatLoginFactory extends LoginManager {

    public WechatLoginFactory() {
        super(new WechatConfig());
    }

    @Override
    protected LoginProvider createHandler(String loginType, Activity activity, Map<String, Object>
        param, LoginCallback listener) {
        LoginProvider loginProvider = null;
        // "4" is the WeChat login type
        if ("4".equals(loginType)) {
            loginProvider = new WechatLoginProvider(activity, param, listener);
        }

        // Callers get null for every type other than "4" and must handle that case.
        return loginProvider;
    }

    private static class WechatConfig implements ParamProvider {

        @Override
        public Map<String, Object> getParams(String loginType) {
            Map<String, Object> params = new HashMap<>();
            if ("4".equals(loginType)) {
                params.put("appId", "YOUR_WECHAT_APP_ID");
            }
            return params;
        }
    }

}
