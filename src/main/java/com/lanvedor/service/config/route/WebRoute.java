/*
 * Web route locations main and hy under the host "web"; HotelRoute also has an "hy" path under its
 * own host.
 */
package com.lanvedor.service.config.route;

import com.qualerel.urlroute.RouteLocation;

public enum WebRoute implements RouteLocation {
    MAIN("main"),
    HY("hy");

    private final String path;

    WebRoute(String path) {
        this.path = path;
    }

    @Override
    public String host() {
        return "web";
    }

    @Override
    public String path() {
        return path;
    }
}
