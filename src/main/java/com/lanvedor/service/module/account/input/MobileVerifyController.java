/*
 * Verification code controller for phone numbers. After each successful send it also stores the
 * mobile number from the response in MobileStore and calls post, and it refills the input from a
 * MobileEvent. canSend turns false after a send and true again when an event with a non-empty
 * number arrives.
 */
package com.lanvedor.service.module.account.input;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvedor.service.component.activity.BaseActivity;
import com.lanvedor.service.module.account.entity.resbody.MobileResBody;
import com.lanvedor.service.module.mobile.MobileEvent;
import com.lanvedor.service.module.mobile.MobileStore;
import com.qualerel.netframe.entity.JsonResponse;

/**
 * 手机验证控制器
 */
public class MobileVerifyController extends BaseVerifyCodeController {

    private boolean canSend = true;

    public MobileVerifyController(BaseActivity activity, EditText editText, TextView textView) {
        super(activity, editText, textView);
    }

    @Override
    protected void onCodeSent(JsonResponse response) {
        // super runs first, so the countdown and input reset happen before the number is stored.
        super.onCodeSent(response);
        canSend = false;

        // 保存手机号
        MobileResBody responseBody = response.getResponseBody(MobileResBody.class);
        if (responseBody != null && !TextUtils.isEmpty(responseBody.mobile)) {
            MobileStore.getInstance(activity).setMobile(responseBody.mobile);
        }
        // post is called whether or not a new number was stored just above.
        MobileStore.getInstance(activity).post();
    }

    public void onEventMainThread(MobileEvent mobileEvent) {
        if (mobileEvent != null && !TextUtils.isEmpty(mobileEvent.mobile)) {
            // Events with a null or empty number are ignored, and canSend keeps its value.
            TextHelper.setTextAndCursor(editText, mobileEvent.mobile);
            canSend = true;
        }
    }

}
