/*
 * Gateway endpoints for the location module; each constant stores a service name, an action path
 * and a cache option value, and the three GatewayOptions getters return them unchanged.
 */
package com.lanvedor.service.initializer.app.lbs.entity.webservice;

import com.qualerel.netframe.serv.gateway.GatewayOptions;

public enum LbsParameter implements GatewayOptions {

    SAVE_CLIENT_POSITION("saveclientposition", "clienttracelog/General/NoticeHandler.ashx", 16),

    /**
     * The lone semicolon ends the constant list so that the fields and constructor can follow.
     */
    ;

    final String mServiceName;
    final String mAction;
    final int mCache;

    LbsParameter(String serviceName, String action, int cache) {
        this.mServiceName = serviceName;
        this.mAction = action;
        this.mCache = cache;
    }

    @Override
    public String action() {
        return mAction;
    }

    @Override
    public int cacheOptions() {
        return mCache;
    }

    @Override
    public String serviceName() {
        return mServiceName;
    }
}
