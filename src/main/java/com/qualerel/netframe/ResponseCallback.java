package com.qualerel.netframe;

import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * Desc: 只需实现 onSuccess 的 {@link ResponseListener}，其余结果默认忽略。
 */
public abstract class ResponseCallback implements ResponseListener {

    @Override
    public void onBizError(JsonResponse response, RequestInfo requestInfo) {
    }

    @Override
    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
    }

    @Override
    public void onCanceled(CancelInfo cancelInfo) {
    }
}
