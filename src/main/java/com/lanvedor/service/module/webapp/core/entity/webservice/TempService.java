/*
 * Gateway request with a fixed endpoint URL and a cache option of 16. It passes the options it was
 * built with to the superclass and also keeps them in a field.
 */
package com.lanvedor.service.module.webapp.core.entity.webservice;

import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.GatewayOptions;

public class TempService extends GatewayRequest {

    private final GatewayOptions parameter;

    public TempService(GatewayOptions builder) {
        super(builder);
        this.parameter = builder;
    }

    @Override
    public CacheOptions cacheOptions() {
        return CacheOptions.create(16);
    }

    @Override
    public String url() {
        return "https://mobileapi.example/foundation/foundationhandler.ashx";
    }

}
