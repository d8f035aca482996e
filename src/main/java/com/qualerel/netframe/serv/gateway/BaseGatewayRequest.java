/*
 * Builds a gateway request from GatewayOptions and the shared ChainContext service config: the URL
 * joins the configured gateway base with the option's action, headers come from the service
 * config, and cache options are converted from the option's cache settings.
 */
package com.qualerel.netframe.serv.gateway;

import com.qualerel.net.RealHeaders;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.chain.ChainContext;

public abstract class BaseGatewayRequest extends GatewayRequest {

    /**
     * The helpers are static because they run inside the super(...) argument list, before the
     * instance exists.
     */
    public BaseGatewayRequest(GatewayOptions options) {
        super(forUrl(options), forHeaders(), options.serviceName(), forCacheOptions(options));
    }

    private static CacheOptions forCacheOptions(GatewayOptions options) {
        return CacheOptions.from(options.cacheOptions());
    }

    private static RealHeaders forHeaders() {
        return ChainContext.getConfig().getServiceConfig().getHeaders();
    }

    private static String forUrl(GatewayOptions options) {
        String gateway = ChainContext.getConfig().getServiceConfig().getGatewayUrl();
        String service = options.action();

        // A slash is added only when the base lacks one, so base "gw" or "gw/" with action "a.b"
        // both give "gw/a.b".
        return gateway.endsWith("/") ? gateway + service : gateway + "/" + service;
    }
}
