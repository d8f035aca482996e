package com.qualerel.netframe.wrapper.gateway.entity;

import com.qualerel.lib.core.encode.hash.HashEncoder;

/**
 * Desc: 网关请求头，写在请求 JSON 的 request.header 中。
 */
public class RequestHead {
    /**
     * 请求时间，毫秒数的十进制文本
     */
    public String reqTime;
    public String accountID;
    public String version;
    public String serviceName;
    /**
     * 见 {@link #sign(String)}
     */
    public String digitalSign;

    /**
     * 签名：MD5（32位小写十六进制）of accountID + reqTime + serviceName + version + key，空字段按 "" 计。
     */
    public String sign(String key) {
        return HashEncoder.encode(orEmpty(accountID) + orEmpty(reqTime) + orEmpty(serviceName)
                + orEmpty(version) + orEmpty(key));
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
