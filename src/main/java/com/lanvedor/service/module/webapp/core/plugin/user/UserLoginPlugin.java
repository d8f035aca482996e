/*
 * Handles the page's login request. If the user is already logged in, it answers immediately.
 * Otherwise it opens the login intercept route and answers when that route reports a result
 * through a listener made by the webapp callback handler. Either path ends in loginResultCallBack,
 * which sends member details plus a status code computed from the login state at that moment.
 */
package com.lanvedor.service.module.webapp.core.plugin.user;

import android.content.Intent;
import android.text.TextUtils;

import com.lanvedor.service.config.route.LoginInterceptRoute;
import com.lanvedor.service.global.entity.Profile;
import com.lanvedor.service.global.store.ProfileStore;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.entity.user.cbdata.H5LoginCBData;
import com.lanvedor.service.module.webapp.core.entity.user.cbdata.MemberInfoObject;
import com.lanvedor.service.module.webapp.core.entity.user.params.H5LoginParamsObject;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappResultListener;
import com.qualerel.urlroute.Router;
import com.qualerel.utils.string.BinaryFlagChecker;

public class UserLoginPlugin extends BaseWebappPlugin {
    /**
     * Set on each request and read later by the asynchronous login listener. The answer therefore
     * goes to whichever call content was stored most recently.
     */
    private H5CallTObject<H5LoginParamsObject> h5LoginObject;

    public UserLoginPlugin(WebappContext iWebapp) {
        super(iWebapp);
    }

    @Override
    public void subHandler(H5CallContent h5CallContent) {
        super.subHandler(h5CallContent);
        user_login(h5CallContent);
    }

    private void user_login(H5CallContent h5CallContent) {
        // Null when the content does not parse as login parameters. In that case
        // loginResultCallBack sends nothing, whichever path is taken.
        h5LoginObject = h5CallContent.getH5CallContentObject(H5LoginParamsObject.class);
        loginCheck();
    }

    private void loginCheck() {
        AccountPrefs accountPrefs = AccountPrefs.getInstance(iWebapp.getWebappActivity());
        if(!accountPrefs.isLoggedIn()){
            // The route's error listener is the channel through which the login screen's result
            // code comes back to this plugin.
            Router.from(LoginInterceptRoute.INTERCEPT_LOGIN).setErrorListener(iWebapp.getWebappCallbackHandler().createErrorListener(new WebappResultListener() {
                @Override
                public void onWebappResult(int requestCode,int resultCode, Intent data) {
                    loginResultCallBack(h5LoginObject, resultCode);
                }
            })).open(iWebapp.getWebappActivity());
            if (h5LoginObject != null) {
            }
        }else {
            // Already logged in, so -1 is passed directly. Because isLoggedIn is true, the status
            // sent will be "0".
            loginResultCallBack(h5LoginObject,-1);
        }
    }

    /**
     * The status is decided from the login state when the callback runs. "0" means logged in. "1"
     * means not logged in with resultCode -1. "2" means any other code, for example 0 while still
     * logged out gives "2".
     */
    public void loginResultCallBack(H5CallTObject<H5LoginParamsObject> h5CallContent, int resultCode) {
        if (h5CallContent != null) {
            H5LoginCBData loginObject = new H5LoginCBData();
            // Member info is gathered before the status. It is an empty object when the user is
            // still logged out.
            loginObject.memberInfo = getMemberInfo();
            AccountPrefs accountPrefs = AccountPrefs.getInstance(iWebapp.getWebappActivity());
            if (accountPrefs.isLoggedIn()) {
                //登录成功
                loginObject.status = "0";
            } else {
                //没登录成功
                if (resultCode == -1 && !accountPrefs.isLoggedIn()) {
                    loginObject.status = "1";
                } else {
                    loginObject.status = "2";
                }
            }
            iWebapp.getWebappCallbackHandler().sendCallback(h5CallContent, loginObject);
        }
    }


    /**
     * Same construction as GetDeviceInfoPlugin's member info. Logged-out users get an empty
     * object, and trueName is empty unless the profile's isReal flag is one and a real name
     * exists.
     */
    private MemberInfoObject getMemberInfo() {
        MemberInfoObject info = new MemberInfoObject();
        ProfileStore profileStore = new ProfileStore();
        Profile profile = (Profile) profileStore.load();
        AccountPrefs instance = AccountPrefs.getInstance(iWebapp.getWebappActivity());
        if (instance.isLoggedIn()) {
            info.memberId = instance.getMemberId();

            boolean isReal = BinaryFlagChecker.isOne(profile.isReal);
            if (isReal && !TextUtils.isEmpty(profile.realName)) {
                info.trueName = profile.realName;
            } else {
                info.trueName = "";
            }

            String userName = instance.getUserName();
            info.userName = userName;
            info.mobile = instance.getMobile();
            info.loginName = instance.getLoginName();
            info.headImg = instance.getAvatar();
        }
        return info;
    }
}
