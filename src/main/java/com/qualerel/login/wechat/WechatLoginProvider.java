/*
 * Implements WeChat login on the WeChat open SDK. The constructor creates and registers an API
 * handle from the "appId" parameter, and start sends an authorization request. The response
 * arrives through onEvent and is turned into a success, cancel or error callback. release detaches
 * the handle and clears the Activity, after which onEvent drops responses.
 */
package com.qualerel.login.wechat;

import android.app.Activity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.qualerel.login.LoginCallback;
import com.qualerel.login.LoginProvider;

import java.util.HashMap;
import java.util.Map;

public class WechatLoginProvider extends LoginProvider {
    private IWXAPI api;

    public WechatLoginProvider(Activity activity, Map<String, Object> param, LoginCallback callback) {
        super(activity, param, callback);

        // The parameter map must hold the application id as a String under "appId"; a non-String
        // value fails the cast.
        String appId = (String) params.get("appId");
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId);
        api.registerApp(appId);

        b.a.b.c_2.a().a(this);
    }

    @Override
    protected void start() {
        // Requests the user-info scope, with a fixed state string sent along.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_mobile";
        api.sendReq(req);
    }

    @Override
    protected boolean isAvailable() {
        boolean available;
        // When WeChat is missing, the error is reported during this check itself, and the base
        // result false keeps LoginFacade from calling start.
        if (api.isWXAppInstalled()) {
            available = true;
        } else {
            if (activity != null) {
                notifyError(activity.getString(WechatResources.Strings.login_wechat_uninstalled));
            }
            available = super.isAvailable();
        }
        return available;
    }

    @Override
    protected void release() {
        super.release();
        b.a.b.c_2.a().b(this);
        api.detach();
        api = null;
    }

    public void onEvent(BaseResp resp) {
        // A null Activity means release already ran, so late responses are ignored.
        if (activity != null) {
            if (resp != null && resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        // Stored under "code", the key AuthResultParser reads.
                        Map<String, Object> result = new HashMap<>();
                        result.put("code", ((SendAuth.Resp) resp).code);
                        notifySuccess(result);
                        break;

                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        notifyError(activity.getString(WechatResources.Strings.login_wechat_denied));
                        break;

                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        notifyCancel(activity.getString(WechatResources.Strings.login_wechat_cancel));
                        break;

                    default:
                        notifyError(activity.getString(WechatResources.Strings.login_wechat_error));
                        break;
                }
            } else {
                notifyError(activity.getString(WechatResources.Strings.login_wechat_fail));
            }
        }
    }


}
