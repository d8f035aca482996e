package com.qualerel.netframe;

import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;

/**
 * Desc: 发送请求的入口。异步请求返回请求id（{@link NetRequest#getRequestId()}），可用于取消。
 */
public interface NetFrame {

    /**
     * 在调用线程同步请求，返回原始响应
     */
    RealResponse execute(NetRequest request) throws HttpException;

    /**
     * 在后台线程请求，结果在主线程回调 listener（可为 null）
     *
     * @return 请求id，请求无效时为 null（此时已回调 onError）
     */
    String enqueue(NetRequest request, ResponseListener listener);

    void cancel(String requestId);

    default String send(NetRequest request, ResponseListener listener) {
        return enqueue(request, listener);
    }

    default String sendRequest(NetRequest request, ResponseListener listener) {
        return enqueue(request, listener);
    }

    default RealResponse sendRequest(NetRequest request) throws HttpException {
        return execute(request);
    }

    default void cancelRequest(String requestId) {
        cancel(requestId);
    }

    default void cancelRequests(String requestId) {
        cancel(requestId);
    }
}
