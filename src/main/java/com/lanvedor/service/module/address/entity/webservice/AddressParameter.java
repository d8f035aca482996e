/*
 * Lists the receiver-address web calls as gateway options; each constant pairs a service name with
 * a handler path and a cache value, and the three getters hand these to the gateway unchanged.
 */
package com.lanvedor.service.module.address.entity.webservice;

import com.qualerel.netframe.serv.gateway.GatewayOptions;

/**
 * 收货地址相关接口配置
 * */
public enum AddressParameter implements GatewayOptions {
    QUERY_RECIVER("QueryReciver", "public/ReciverHandler.ashx", 16),    // 获取收货人地址列表
    ADD_RECIVER("AddReciver", "public/ReciverHandler.ashx", 16),   // 添加收货人
    UPDATE_RECIVER("UpdateReciver", "public/ReciverHandler.ashx",16),   // 更新收货人
    REMOVE_RECIVER("RemoveReciver", "public/ReciverHandler.ashx",16);     // 删除收货人
    /**
     * The service name is what tells the calls apart, since every constant uses the same action
     * path.
     */
    final String mServiceName;
    final String mAction;
    final int mCache;

    AddressParameter(String serviceName, String action, int cache) {
        this.mServiceName = serviceName;
        this.mAction = action;
        this.mCache = cache;
    }

    @Override
    public int cacheOptions() {
        return mCache;
    }

    @Override
    public String serviceName() {
        return mServiceName;
    }

    @Override
    public String action() {
        return mAction;
    }
}
