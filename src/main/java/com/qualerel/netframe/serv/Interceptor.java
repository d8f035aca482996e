package com.qualerel.netframe.serv;

import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;

/**
 * Desc: 安全策略。
 */
public interface Interceptor {
    /**
     * 处理待发送的请求
     *
     * @param bodyContent 待处理请求
     */
    void onRequest(RealRequest bodyContent);

    /**
     * 处理收到的响应
     *
     * @param bodyContent 待处理响应
     */
    void onResponse(RealResponse bodyContent) throws HttpException;
}
