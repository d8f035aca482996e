/*
 * Lists gateway requests for the self-update service as enum constants. Each constant carries a
 * service name, a handler path and a cache option value, and the GatewayOptions accessors simply
 * return those three values.
 */
package com.lanvedor.service.module.update.entity.webservice;

import com.qualerel.netframe.serv.gateway.GatewayOptions;

/**
 * 自己更新下载接口
 */
public enum UpdateParameter implements GatewayOptions {
    // 自己更新
    GET_APP_UP_GINFO("getappversionupginfo", "intergrationsvc/IntergrationSvcHandler.ashx", 16),;

    final String mServiceName;

    final String mAction;

    final int mCache;

    /**
     * Values are fixed per constant at class load and never change.
     */
    UpdateParameter(String serviceName, String action, int cache) {
        this.mServiceName = serviceName;
        this.mAction = action;
        this.mCache = cache;
    }

    @Override
    public String serviceName() {
        return this.mServiceName;
    }

    @Override
    public String action() {
        return this.mAction;
    }

    @Override
    public int cacheOptions() {
        return this.mCache;
    }
}
