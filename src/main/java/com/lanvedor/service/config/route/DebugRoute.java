/*
 * One route location, start, under the fixed host "debug"; path() returns the constant's stored
 * string.
 */
package com.lanvedor.service.config.route;

import com.qualerel.urlroute.RouteLocation;

public enum DebugRoute implements RouteLocation {
    START("start");

    private final String path;

    DebugRoute(String path) {
        this.path = path;
    }

    @Override
    public String host() {
        return "debug";
    }

    @Override
    public String path() {
        return path;
    }
}
