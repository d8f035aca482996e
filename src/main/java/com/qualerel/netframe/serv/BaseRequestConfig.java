/*
 * Immutable RequestSpec that stores a URL, extra headers and a request type as given and fills a
 * missing interceptor or missing cache options with defaults.
 */
package com.qualerel.netframe.serv;

import com.qualerel.net.RealHeaders;
import com.qualerel.netframe.RequestSpec;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.security.BaseInterceptor;

/**
 * Desc: 配置不依赖服务的类
 */
public class BaseRequestConfig implements RequestSpec {
    private final String mUrl;
    private final RealHeaders mRealHeaders;
    private final RequestType mRequestType;
    private final Interceptor mSecureStrategy;
    private final CacheOptions mCacheOptions;

    public BaseRequestConfig(String httpUrl,
                             RealHeaders extraHeaders, RequestType requestType,
                             Interceptor secureStrategy, CacheOptions cacheOptions) {
        mUrl = httpUrl;
        mRealHeaders = extraHeaders;
        mRequestType = requestType;

        // A null strategy falls back to the shared BaseInterceptor.getInstance() and a null
        // cacheOptions to CacheOptions.create(16); both defaults are built on every construction,
        // since Java evaluates arguments before the call.
        mSecureStrategy = orDefault(secureStrategy, BaseInterceptor.getInstance());
        mCacheOptions = orDefault(cacheOptions, CacheOptions.create(16));
    }

    /**
     * Returns arg when it is non-null, else defaultObj, which may itself be null.
     */
    static <T> T orDefault(T arg, T defaultObj) {
        return arg != null ? arg : defaultObj;
    }

    @Override
    public String url() {
        return mUrl;
    }

    @Override
    public CacheOptions cacheOptions() {
        return mCacheOptions;
    }

    @Override
    public RealHeaders headers() {
        // Returned as passed in, so it may be null.
        return mRealHeaders;
    }

    @Override
    public Interceptor interceptor() {
        return mSecureStrategy;
    }

    @Override
    public RequestType requestType() {
        return mRequestType;
    }
}
