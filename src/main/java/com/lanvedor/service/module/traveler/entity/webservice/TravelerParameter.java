/*
 * Enumerates the traveler service calls, each constant holding a service name, a relative endpoint
 * path and an integer cache option that the gateway reads through the GatewayOptions accessors.
 * Callers pick one constant and hand it to the network layer.
 */
package com.lanvedor.service.module.traveler.entity.webservice;

import com.qualerel.netframe.serv.gateway.GatewayOptions;

/**
 * 描述：常用旅客网络请求参数枚举
 *
 */
public enum TravelerParameter implements GatewayOptions {

    GET_COUNTRY_LIST("getcountrylist", "interflight/queryhandler.ashx", 32),                         // 获取国籍信息接口 - 名称/url/缓存模式
    /**
     * ADD, REMOVE, UPDATE and QUERY_LINKER share one path and differ only in service name, so the
     * name is what tells them apart on that endpoint.
     */
    ADD_LINKER("addlinker", "public/LinkManHandler.ashx", 16),                                       // 添加联系人接口 - 名称/url/缓存模式
    REMOVE_LINKER("removelinker", "public/LinkManHandler.ashx", 16),                                 // 删除联系人接口 - 名称/url/缓存模式
    UPDATE_LINKER("updatelinker", "public/LinkManHandler.ashx", 16),                                 // 修改联系人接口 - 名称/url/缓存模式
    QUERY_LINKER("querylinker", "public/LinkManHandler.ashx", 16),                                   // 获取常用旅客列表 - 名称/url/缓存模式
    REMOVE_LINKER_CERT("removelinkercert", "member/LinkManHandler.ashx", 16);                        // 删除联系人证件接口 - 名称/url/缓存模式

    final String mServiceName;
    final String mAction;
    final int mCache;

    TravelerParameter(String name, String action, int cache) {
        mServiceName = name;
        mAction = action;
        mCache = cache;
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
