/*
 * Reads and writes RealResponse objects through a CacheHandler, keyed by a subclass-defined
 * buildKey and stored under the path and age from the spec's CacheOptions. load returns a cached
 * response or null, and save stores a response once shouldCache approves it. Both do nothing when
 * the request, its spec or its options are missing, or when caching is disabled, and both swallow
 * HttpException. The shared default instance keys on the url plus, for POST, the request body.
 */
package com.qualerel.netframe.cache;

import com.qualerel.cache.CacheBuilder;
import com.qualerel.cache.CacheHandler;
import com.qualerel.lib.core.encode.hash.HashEncoder;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.RequestSpec;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.engine.CacheEvents;
import com.qualerel.netframe.exception.BizException;
import com.qualerel.netframe.serv.RequestType;

public abstract class ResponseCache {
    /**
     * Configured before each operation through chained age, path and key calls, and only then read
     * from or written to.
     */
    private final CacheHandler handler;

    // 默认以请求地址（POST 时再拼上请求体）的哈希作为缓存键
    private static ResponseCache defaultInstance = new ResponseCache() {

        @Override
        public String buildKey(NetRequest netRequest, RealRequest realRequest) {
            // For a GET to url U, the hash covers just U; for a POST with body B, it covers U
            // followed by B, so POSTs to the same url with different bodies get separate entries.
            String text = "";
            if (netRequest.getSpec().requestType() == RequestType.POST) {
                text = realRequest.body().string();
            }
            text = realRequest.url() + text;
            return HashEncoder.encode(text);
        }
    };

    public ResponseCache() {
        // Builds the handler from the application context held by ChainContext; defaultInstance
        // uses this constructor during class initialization, so that context must already be
        // available then.
        this(CacheBuilder.with(ChainContext.getAppContext()).handler());
    }

    public ResponseCache(CacheHandler cacheHandler) {
        this.handler = cacheHandler;
    }

    public static ResponseCache getDefault() {
        return defaultInstance;
    }

    public RealResponse load(NetRequest netRequest, RealRequest realRequest) {
        RealResponse realResponse = null;
        try {
            if (netRequest != null) {
                RequestSpec spec = netRequest.getSpec();
                if (spec != null) {
                    CacheOptions options = spec.cacheOptions();
                    if (null != options && options.isEnabled()
                            && isCacheable(netRequest, realRequest)) {
                        // The key is built only after the enabled and isCacheable checks pass, and
                        // the configured age is passed on to the read.
                        realResponse = readCache(options.getPath(), buildKey(netRequest, realRequest), options.getAge());
                    }
                }
            }

        } catch (HttpException e) {

        }

        return realResponse;
    }

    protected RealResponse readCache(String path, String key, long sourceAge) {
        RealResponse cache = (RealResponse) handler.age(sourceAge)
                .path(path)
                .key(key)
                .read(RealResponse.class);

        return cache;
    }

    public void save(NetRequest netRequest, RealRequest realRequest, RealResponse realResponse, CacheEvents.Attributes attributes) {
        if (netRequest != null) {
            RequestSpec spec = netRequest.getSpec();
            if (spec != null) {
                CacheOptions options = spec.cacheOptions();
                if (null != options && options.isEnabled() && shouldCache(netRequest, realRequest, realResponse, attributes)) {
                    try {
                        // A null attributes object means the response is always written; otherwise
                        // the "flag-cache" entry decides.
                        if (null == attributes || (Boolean) attributes.get("flag-cache")) {
                            String key = buildKey(netRequest, realRequest);
                            writeCache(options.getPath(), key, realResponse, options.getAge());
                        }
                    } catch (HttpException e) {

                    }
                }
            }
        }
    }

    protected void writeCache(String path, String key, RealResponse response, long sourceAge) {
        handler.age(sourceAge)
                .path(path)
                .key(key)
                .write(response, RealResponse.class);
    }

    protected abstract String buildKey(NetRequest netRequest, RealRequest realRequest) throws BizException;

    protected boolean shouldCache(NetRequest netRequest, RealRequest realRequest, RealResponse realResponse, CacheEvents.Attributes attributes) {
        // By default only status 200 is cached, so a 304 or 500 response is never written.
        boolean b = realResponse != null && realResponse.code() == 200;

        return b;
    }

    protected boolean isCacheable(NetRequest netRequest, RealRequest realRequest) {
        // By default every request may be served from the cache; subclasses override this to
        // exclude some requests.
        return true;
    }
}
