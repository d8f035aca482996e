/*
 * Drives a verification code input. sendVerifyRequest sends a gateway request through the
 * activity; on success, onCodeSent shows a toast, counts the send, restarts the resend countdown
 * on the TextView and empties the code field, all before the caller's callback runs. Business
 * errors, errors and cancels go to the caller's callback when one is given, and otherwise fall
 * back to AccountNetCallback's own handling. Subclasses that override onCodeSent must call super
 * to keep the countdown and input reset.
 */
package com.lanvedor.service.module.account.input;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvedor.service.component.activity.BaseActivity;
import com.lanvedor.service.module.account.thirdlogin.AccountNetCallback;
import com.lanvedor.util.TripUtils;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.serv.gateway.GatewayOptions;
import com.qualerel.utils.keyboard.KeyboardUtils;

/**
 * 验证码控制器
 */
@SuppressWarnings("unused")
public abstract class BaseVerifyCodeController {

    /**
     * Resend wait in seconds, used by the three-argument constructor.
     */
    private static final int DEFAULT_COUNTDOWN = 60;

    protected BaseActivity activity;
    protected EditText editText;
    protected TextView textView;
    /**
     * Counts successful sends on this controller and is only ever incremented.
     */
    private int sentCount;
    private int countdownSeconds;
    /**
     * At most one timer is held; startCountDown replaces it on each successful send.
     */
    private ResendCountDownTimer countDownTimer;

    /**
     * 构造方法，默认60秒一次
     *
     * @param activity  请求来源Activity
     * @param editText  验证码所在输入框
     * @param textView  倒计时显示的TextView
     */
    public BaseVerifyCodeController(BaseActivity activity, EditText editText, TextView textView) {
        this(activity, editText, textView, DEFAULT_COUNTDOWN);
    }

    /**
     * 构造方法
     *
     * @param activity  请求来源Activity
     * @param editText  验证码所在输入框
     * @param textView  倒计时显示的TextView
     * @param countdownSeconds 倒计时时间，单位s
     */
    public BaseVerifyCodeController(BaseActivity activity, EditText editText, TextView textView, int countdownSeconds) {
        this.activity = activity;
        this.editText = editText;
        this.textView = textView;
        this.countdownSeconds = countdownSeconds;
    }

    /**
     * 发送次数自增
     */
    private void incrementSentCount() {
        sentCount++;
    }

    /**
     * 倒计时
     */
    private void startCountDown() {
        // Cancelling the old timer first stops two timers from writing to the same TextView when a
        // code is resent before the countdown ends.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer takes seconds; with the default of 60 it disables the TextView and counts down
        // over 60000 ms.
        countDownTimer = new ResendCountDownTimer(countdownSeconds, textView);
        countDownTimer.start();
    }

    /**
     * 清除原有的输入内容
     */
    private void clearInput() {
        editText.setText(null);
        KeyboardUtils.refreshInput(editText);
    }

    /**
     * 请求回调
     *
     * @param response   响应内容
     */
    protected void onCodeSent(JsonResponse response) {
        TripUtils.showToast((Context) activity, "验证码已发送！");
        // 请求成功，记录次数
        incrementSentCount();
        // 倒计时
        startCountDown();
        // 清空原有输入内容
        clearInput();
    }

    /**
     * 发送验证请求的方法。
     *
     * @param options  接口标记
     * @param reqBody  请求内容
     * @param callback 回调
     */
    public void sendVerifyRequest(GatewayOptions options, Object reqBody, final ResponseCallback callback) {
        NetRequest request = RequestFactory.create(new GatewayRequest(options), reqBody);
        // Wrapping the call in AccountNetCallback supplies a default handler for each non-success
        // path, used whenever callback is null.
        activity.sendRequest(request, new AccountNetCallback(activity) {
            @Override
            public void onBizError(JsonResponse response, RequestInfo ri) {
                if (callback != null) {
                    callback.onBizError(response, ri);
                } else {
                    super.onBizError(response, ri);
                }
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
                if (callback != null) {
                    callback.onCanceled(cancelInfo);
                } else {
                    super.onCanceled(cancelInfo);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (callback != null) {
                    callback.onError(errorInfo, requestInfo);
                } else {
                    super.onError(errorInfo, requestInfo);
                }
            }

            @Override
            public void onSuccess(JsonResponse responseJson, RequestInfo ri) {
                // onCodeSent runs whether or not callback is null, and before it, so the countdown
                // is already running when the caller's onSuccess executes.
                onCodeSent(responseJson);
                if (callback != null) {
                    callback.onSuccess(responseJson, ri);
                }
            }
        });
    }

}
