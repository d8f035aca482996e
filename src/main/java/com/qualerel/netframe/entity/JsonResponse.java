/*
 * Wraps one HTTP response: the constructor reads the raw body text, pre-parses a body object of
 * the request's type and parses the header, both through subclass hooks, and then serves them
 * through getters. The rsp* getters and isBizSuccess read only the cached header, while
 * getResponseBody(Class) parses again on each call through getResponseContent.
 */
package com.qualerel.netframe.entity;

import com.qualerel.net.RealResponse;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.exception.BizException;

/**
 * Desc: 网络响应实体。
 */
public abstract class JsonResponse {
    private final String mResponseString;
    private final Object mResponseBody;
    private final ResponseContent.Header mResponseHeader;
    private final RealResponse mRealResponse;

    /**
     * Order matters: mRealResponse is set first because getResponseBody, called for the pre-parse,
     * reads it through getResponseContent; a BizException from header parsing aborts construction.
     */
    public JsonResponse(NetRequest requester, RealResponse rawResponse) throws BizException {
        mRealResponse = rawResponse ;
        mResponseString = rawResponse.body().string();
        mResponseBody = getResponseBody(requester.getType());
        mResponseHeader = getResponseHeader(rawResponse);
    }

    /**
     * 获取响应的Header实体
     *
     * @return Header实体
     */
    public ResponseContent.Header getHeader() {
        return mResponseHeader;
    }

    /**
     * 返回构造时预解析好的对象
     */
    @SuppressWarnings("unchecked")
    public <T> T getPreParseResponseBody() {
        return (T) mResponseBody;
    }

    /**
     * 取指定类型的对象。
     *
     * @param rspType
     * @return 解析出的Body，解析结果为空时返回{@code null}
     */
    @SuppressWarnings("unchecked")
    public <T> T getResponseBody(Class<T> rspType) {
        // Parses anew on every call rather than reusing mResponseBody; a null content yields null.
        ResponseContent<T> content = getResponseContent(mRealResponse, rspType);
        return (content != null) ? content.getBody() : null;
    }

    /**
     * 获取解析过的对象。
     *
     * @param rspType 目标对象类型信息
     * @return 目标对象
     */
    @Deprecated
    public abstract <T> ResponseContent<T> getResponseContent(RealResponse rawResponse, Class<T> rspType);

    /**
     * 获取原始响应字符串。
     */
    public String getResponseContent() {
        return mResponseString;
    }

    /**
     * 取解析过的Header。
     *
     * @return Header实体
     *
     * @throws BizException 解析出现异常时抛出
     */
    public abstract ResponseContent.Header getResponseHeader(RealResponse rawResponse) throws BizException;

    /**
     * 获取rspcode
     */
    public String getRspCode() {
        // A missing header makes this and the three getters below return empty strings, never
        // null.
        return (mResponseHeader != null) ? mResponseHeader.getRspCode() : "";
    }

    /**
     * 获取rspdesc
     */
    public String getRspDesc() {
        return (mResponseHeader != null) ? mResponseHeader.getRspDesc() : "";
    }

    /**
     * 获取rsptime
     */
    public String getRspTime() {
        return (mResponseHeader != null) ? mResponseHeader.getRspTime() : "";
    }

    /**
     * 获取rsptype
     */
    public String getRspType() {
        return (mResponseHeader != null) ? mResponseHeader.getRspType() : "";
    }

    /**
     * 响应是否成功
     */
    public boolean isBizSuccess() {
        // Success needs both rspType "0" and rspCode "0000"; with no header both are empty, so the
        // result is false.
        return "0".equals(getRspType()) && "0000".equals(getRspCode());
    }

    /**
     * 是否来自缓存
     */
    public boolean isFromCache() {
        return mRealResponse.getCacheFlag() ;
    }
}
