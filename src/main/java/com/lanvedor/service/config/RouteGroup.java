/*
 * Route locations under the fixed host "initializer", one constant per path: app and debug.
 */
package com.lanvedor.service.config;

import com.qualerel.urlroute.RouteLocation;

public enum RouteGroup implements RouteLocation {
    APP("app"),
    DEBUG("debug");

    private final String path;

    RouteGroup(String path) {
        this.path = path;
    }

    @Override
    public String host() {
        return "initializer";
    }

    @Override
    public String path() {
        return path;
    }

}
