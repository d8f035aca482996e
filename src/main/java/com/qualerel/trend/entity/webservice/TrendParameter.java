/*
 * Gateway options for trend upload: the single constant supplies the service name, action path and
 * cache option value that GatewayRequest reads through the GatewayOptions methods.
 */
package com.qualerel.trend.entity.webservice;

import com.qualerel.netframe.serv.gateway.GatewayOptions;

public enum TrendParameter implements GatewayOptions {
    ADD_TREND("addtrend", "clienttracelog/Client/TrendHandler.ashx", 16);

    final String serviceName;
    final String action;
    final int cache;

    @Override
    public String action() {
        return action;
    }

    @Override
    public int cacheOptions() {
        return cache;
    }

    @Override
    public String serviceName() {
        return serviceName;
    }

    /**
     * The first argument becomes the service name.
     */
    TrendParameter(String command, String action, int cacheOptions) {
        this.serviceName = command;
        this.action = action;
        this.cache = cacheOptions;
    }
}
