/*
 * Enum of shared journey gateway calls, covering hot cities, packing and post payment and
 * ordering, each holding a service name, a path and cache flags returned unchanged through
 * GatewayOptions.
 */
package com.lanvedor.api;

import com.qualerel.netframe.serv.gateway.GatewayOptions;

/**
 * 行程公共接口
 */
public enum JourneyCommonApi implements GatewayOptions {

    /*******************
     * 公共接口
     ******************/
    QUERY_HOT_CITY("queryHotCityV2", "journeyinterlayer/common", 16),


    /*******************
     * 公共打包接口
     ******************/
    PACK("pack", "journeyinterlayer/journeypayment", 16),

    /*******************
     * 邮寄报销
     ******************/
    QUERY_PAY_HEADER_INFO("queryPayHeaderInfo", "journeyinterlayer/post", 16),
    /**
     * Passes 32 while the other three entries pass 16; FlightApi.CREATE_ORDER sends the same name
     * to "journeyinterlayer/flight", also with 32.
     */
    CREATE_ORDER("createOrder", "journeyinterlayer/post", 32),

    ;

    final String service;
    final String actionPath;
    final int cacheFlags;

    JourneyCommonApi(String serviceName, String actionPath, int cacheFlags) {
        this.service = serviceName;
        this.actionPath = actionPath;
        this.cacheFlags = cacheFlags;
    }

    @Override
    public String serviceName() {
        return service;
    }

    @Override
    public String action() {
        return actionPath;
    }

    @Override
    public int cacheOptions() {
        return cacheFlags;
    }
}
