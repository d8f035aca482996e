/*
 * Holds two privilege-side calls as GatewayOptions constants whose stored service name, path and
 * integer the overrides return unchanged.
 */
package com.lanvedor.api;

import com.qualerel.netframe.serv.gateway.GatewayOptions;

public enum PrivilegeApiEndpoint implements GatewayOptions {

    QUERY_PAY_HEADER_INFO("queryPayHeaderInfo", "journeyinterlayer/privilege", 16),//获取支付相关信息
    CREATE_ORDER("createOrder", "journeyinterlayer/privilege", 16);//创建订单

    final String serviceKey;
    final String actionPath;
    final int cacheFlags;
    /**
     * The parameter names equal the field names, so each this. is needed; without it the final
     * fields would stay unassigned and the class would not compile.
     */
    PrivilegeApiEndpoint(String serviceKey, String action, int cacheFlags) {
        this.serviceKey = serviceKey;
        this.actionPath = action;
        this.cacheFlags = cacheFlags;
    }

    @Override
    public String action() {
        return actionPath;
    }

    @Override
    public int cacheOptions() {
        return cacheFlags;
    }

    @Override
    public String serviceName() {
        return serviceKey;
    }
}
