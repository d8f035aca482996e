package com.qualerel.netframe.wrapper.gateway.entity;

import java.util.Map;

/**
 * Desc: 网关请求报文
 * {@code {"request": {"header": {...}, "body": {...}, "clientInfo": {...}}}}，
 * 与响应报文 {@code {"response": {"header": {...}, "body": {...}}}} 对应。
 */
public class RequestJson {
    private final Request request;

    /**
     * @param head       请求头
     * @param body       业务参数
     * @param clientInfo 公共参数（设备、版本、网络等）
     */
    public RequestJson(RequestHead head, Map<String, Object> body, Map<String, String> clientInfo) {
        this.request = new Request(head, body, clientInfo);
    }

    static class Request {
        private final RequestHead header;
        private final Map<String, Object> body;
        private final Map<String, String> clientInfo;

        Request(RequestHead header, Map<String, Object> body, Map<String, String> clientInfo) {
            this.header = header;
            this.body = body;
            this.clientInfo = clientInfo;
        }
    }
}
