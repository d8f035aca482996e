package com.lanvedor.util;

import com.lanvedor.api.JourneyApi;
import com.lanvedor.entity.reqbody.BehaviorReqBody;
import com.lanvedor.service.component.activity.BaseActivity;
import com.lanvedor.service.global.entity.EmptyObject;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * Reports a user behaviour (e.g. {@link BehaviorReqBody#BEHAVIOR_LOGIN}) for the signed-in member.
 */
public class BehaviorReporter {

    private BehaviorReporter() {
    }

    /**
     * Fire and forget: the answer carries no data and a failure is not shown.
     */
    public static void reportBehavior(BaseActivity activity, String behaviorType) {
        BehaviorReqBody body = new BehaviorReqBody();
        body.behaviorType = behaviorType;
        body.memberId = AccountPrefs.getInstance(activity).getMemberId();
        activity.sendRequest(RequestFactory.create(
                new GatewayRequest(JourneyApi.BEHAVIOR_ADD), body, EmptyObject.class),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    }
                });
    }
}
