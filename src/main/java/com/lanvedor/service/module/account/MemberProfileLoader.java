/*
 * Reloads the logged-in member's profile. refreshMember builds a QUERY_MEMBER gateway request
 * keyed by the stored member id, and requestMember sends it and sorts the outcome. saveProfile
 * then copies the parsed LoginResBody into a Profile written through ProfileStore. The callback
 * gets onSuccess2 only after the profile is written, and onFailure for business errors, transport
 * errors or an empty parsed body.
 */
package com.lanvedor.service.module.account;

import android.content.Context;

import com.lanvedor.api.JourneyApi;
import com.lanvedor.entity.reqbody.MemberIdCommonReqBody;
import com.lanvedor.entity.resbody.LoginResBody;
import com.lanvedor.service.global.entity.Profile;
import com.lanvedor.service.global.store.ProfileStore;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.qualerel.netframe.GatewayFactory;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 拉取会员资料
 */
public class MemberProfileLoader {

    public static void refreshMember(Context context, MemberRefreshCallback callback) {
        // When not logged in, the method returns without sending anything and without calling
        // either callback method, so callers get no reply at all.
        if (!AccountPrefs.getInstance(context).isLoggedIn()) {
            return;
        }
        MemberIdCommonReqBody reqBody = new MemberIdCommonReqBody();
        reqBody.memberId = AccountPrefs.getInstance(context).getMemberId();
        NetRequest request = RequestFactory.create(
                new GatewayRequest(JourneyApi.QUERY_MEMBER), reqBody, LoginResBody.class);
        requestMember(request, callback);
    }

    private static void requestMember(NetRequest request, final MemberRefreshCallback callback) {
        GatewayFactory.getInstance().send(request, new ResponseCallback() {
            @Override
            public void onBizError(JsonResponse response, RequestInfo info) {
                // The callback may be null, and every branch checks for that before calling it.
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onError(ErrorInfo info, RequestInfo ri) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onSuccess(JsonResponse response, RequestInfo info) {
                LoginResBody resBody = (LoginResBody) response.getPreParseResponseBody();
                // A success response with no parsed body is reported as a failure.
                if (resBody != null) {
                    // The profile is written before onSuccess2, so anything the callback triggers
                    // can already read the new data from ProfileStore.
                    saveProfile(resBody);
                    if (callback != null) {
                        callback.onSuccess2();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        });
    }

    private static void saveProfile(LoginResBody responseBody) {
        Profile profile = new Profile();
        // userName fills both trueName and realName.
        profile.trueName = responseBody.userName;
        profile.sex = responseBody.sex;
        profile.birthday = responseBody.birthday;
        profile.companyAddress = responseBody.companyAddress;
        profile.realName = responseBody.userName;
        // isIdentified is stored as isReal.
        profile.isReal = responseBody.isIdentified;
        profile.isFirstLogin = responseBody.isFirstLogin;
        new ProfileStore().write(profile);
    }

    /**
     * onSuccess2 follows a saved profile, and onFailure covers all three error paths in
     * requestMember.
     */
    public interface MemberRefreshCallback {

        public void onSuccess2();

        public void onFailure();

    }

}
