/*
 * Lists the gateway endpoints of the location service. Each constant carries a service name, an
 * action path and a cache option, which the gateway reads through the GatewayOptions methods once
 * a GatewayRequest is built from the constant.
 */
package com.lanvedor.module.location.entity.webservice;

import com.qualerel.netframe.serv.gateway.GatewayOptions;

/**
 * 城市定位接口枚举
 * 
 */
public enum LocationParameter implements GatewayOptions {
    //获取城市id
    GET_LOCATION_INFO("gettcpositiondata", "pub/LocationHandler.ashx", 16),
    /**
     * Uses the same action path and cache option as GET_LOCATION_INFO; only the service name
     * differs.
     */
    GET_LOCATION_DATA("getlocationdata", "pub/LocationHandler.ashx", 16),
    ;
    
    final String mServiceName;
    final String mAction;
    /**
     * Holds the cache option that cacheOptions() hands to the gateway unchanged.
     */
    final int mCache;
    
    private LocationParameter(String pServiceName, String pAction, int pCache) {
        mServiceName = pServiceName;
        mAction = pAction;
        mCache = pCache;
    }
    
    /**
     * @return action名称
     */
    @Override
    public String action() {
        return mAction;
    }

    @Override
    public int cacheOptions() {
        return mCache;
    }

    /**
     * @return 操作标识
     */
    @Override
    public String serviceName() {
        return mServiceName;
    }

}
