package com.qualerel.netframe;

import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * Desc: 异步请求的结果，在主线程回调，每个请求只回调其中一个方法一次。
 */
public interface ResponseListener {
    /**
     * 业务成功（rspType "0"，rspCode "0000"）
     */
    void onSuccess(JsonResponse response, RequestInfo requestInfo);

    /**
     * 服务端返回了业务错误，见 {@link JsonResponse#getRspCode()} / {@link JsonResponse#getRspDesc()}
     */
    void onBizError(JsonResponse response, RequestInfo requestInfo);

    /**
     * 网络、HTTP状态、报文或签名错误
     */
    void onError(ErrorInfo errorInfo, RequestInfo requestInfo);

    /**
     * 请求被取消
     */
    void onCanceled(CancelInfo cancelInfo);
}
