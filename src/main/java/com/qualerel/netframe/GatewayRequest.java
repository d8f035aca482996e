/*
 * A gateway request built only from GatewayOptions, adding nothing to BaseGatewayRequest.
 */
package com.qualerel.netframe;

import com.qualerel.netframe.serv.gateway.BaseGatewayRequest;
import com.qualerel.netframe.serv.gateway.GatewayOptions;

public class GatewayRequest extends BaseGatewayRequest {


    public GatewayRequest(GatewayOptions options) {
        super(options);
    }
}
