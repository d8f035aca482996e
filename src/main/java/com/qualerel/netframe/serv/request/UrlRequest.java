package com.qualerel.netframe.serv.request;

import com.qualerel.net.RealHeaders;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.BaseRequestConfig;
import com.qualerel.netframe.serv.RequestType;

/**
 * Desc: 直接按地址请求，不经网关；不缓存，使用默认拦截器。
 */
public class UrlRequest extends BaseRequestConfig {

    /**
     * GET request.
     */
    public UrlRequest(String url, RealHeaders headers) {
        this(url, headers, RequestType.GET);
    }

    public UrlRequest(String url, RealHeaders headers, RequestType requestType) {
        super(url, headers, requestType, null, CacheOptions.of(32));
    }
}
