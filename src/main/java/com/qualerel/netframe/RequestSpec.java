package com.qualerel.netframe;

import com.qualerel.net.RealHeaders;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.Interceptor;
import com.qualerel.netframe.serv.RequestType;

/**
 * Describes one endpoint: address, method, headers, interceptor and cache policy.
 * NetRequest.validate rejects a spec whose url() does not parse as a URL.
 */
public interface RequestSpec {
    /**
     * 拦截器
     *
     * @return {@link com.qualerel.netframe.serv.Interceptor}
     */
    Interceptor interceptor();

    /**
     * 请求地址
     *
     * @return 地址
     */
    String url();

    /**
     * 请求Header
     *
     * @return {@link com.qualerel.net.RealHeaders}
     */
    RealHeaders headers();

    /**
     * 请求方式
     *
     * @return {@link com.qualerel.netframe.serv.RequestType}
     */
    RequestType requestType();

    /**
     * 缓存属性配置
     *
     * @return {@link com.qualerel.netframe.cache.CacheOptions}
     */
    CacheOptions cacheOptions();
}
