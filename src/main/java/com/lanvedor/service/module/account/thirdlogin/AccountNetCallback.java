/*
 * Network callback for account requests that shows errors as toasts on the given context and
 * leaves success handling to subclasses.
 */
package com.lanvedor.service.module.account.thirdlogin;

import android.content.Context;

import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ui.ToastUtils;

public class AccountNetCallback extends ResponseCallback {

    protected Context context;

    public AccountNetCallback(Context context) {
        this.context = context;
    }

    /**
     * Does nothing here, so subclasses that need the response must override it.
     */
    @Override
    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {

    }

    protected void showMessage(String msg) {
        ToastUtils.show(msg, context);
    }

    /**
     * Both error paths show a toast: the response's description for business errors, and the
     * ErrorInfo description for request failures.
     */
    @Override
    public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
        showMessage(jsonResponse.getRspDesc());
    }

    @Override
    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
        showMessage(errorInfo.getDesc());
    }
}
