/*
 * Route locations commonInfo and payment under the "mine" host, the same host LoginInterceptRoute
 * uses for interceptLogin.
 */
package com.lanvedor.service.config.route;

import com.qualerel.urlroute.RouteLocation;

public enum MineRoute implements RouteLocation {
    COMMON_INFO("commonInfo"),
    ORDER_PAYMENT("payment");

    private final String path;

    MineRoute(String path) {
        this.path = path;
    }

    @Override
    public String host() {
        return "mine";
    }

    @Override
    public String path() {
        return path;
    }

}
