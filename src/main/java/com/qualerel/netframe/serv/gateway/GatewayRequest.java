/*
 * A POST request config that carries a gateway service name; its interceptor comes from the
 * Certification in the ChainContext service config at construction time.
 */
package com.qualerel.netframe.serv.gateway;

import com.qualerel.net.RealHeaders;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.serv.BaseRequestConfig;
import com.qualerel.netframe.serv.Interceptor;
import com.qualerel.netframe.serv.RequestType;

public class GatewayRequest extends BaseRequestConfig {

    private final String mServiceName;

    public GatewayRequest(String url, RealHeaders headers, String serviceName, CacheOptions options) {
        super(url, headers, RequestType.POST, forStrategy(), options);
        this.mServiceName = serviceName;
    }

    /**
     * Static because it runs inside the super(...) call; each call yields a new interceptor
     * instance.
     */
    private static Interceptor forStrategy() {
        return ChainContext.getConfig().getServiceConfig().getCertification().interceptor();
    }

    public String serviceName() {
        return mServiceName;
    }
}
