package com.qualerel.netframe;

import com.qualerel.netframe.serv.gateway.GatewayOptions;

/**
 * Desc: 网关服务，同 {@link GatewayRequest}。
 */
public class WebService extends GatewayRequest {

    public WebService(GatewayOptions options) {
        super(options);
    }
}
