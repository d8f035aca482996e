/*
 * Shares the "mine" host with MineRoute. LoginInterceptor opens INTERCEPT_LOGIN when the account
 * prefs report no login.
 */
package com.lanvedor.service.config.route;

import com.qualerel.urlroute.RouteLocation;

public enum LoginInterceptRoute implements RouteLocation {
    INTERCEPT_LOGIN("interceptLogin");

    private final String path;

    LoginInterceptRoute(String path) {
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
