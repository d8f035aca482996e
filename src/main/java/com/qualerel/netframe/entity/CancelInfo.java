package com.qualerel.netframe.entity;

/**
 * Desc: 被取消的请求的信息。
 */
public class CancelInfo {
    private final RequestInfo requestInfo;

    public CancelInfo(RequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }

    public RequestInfo getRequestInfo() {
        return requestInfo;
    }
}
