/*
 * A gateway request whose URL and headers are passed in directly instead of being read from the
 * ChainContext service config.
 */
package com.qualerel.netframe.serv.gateway;

import com.qualerel.net.RealHeaders;
import com.qualerel.netframe.cache.CacheOptions;

public class SimpleGatewayRequest extends GatewayRequest {

    public SimpleGatewayRequest(String url, String serviceName, CacheOptions options, RealHeaders headers) {
        super(url, headers, serviceName, options);
    }

}
