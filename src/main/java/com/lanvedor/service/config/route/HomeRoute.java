/*
 * The home route location: host "home" with the path gotoHome; path() returns the constant's
 * stored string.
 */
package com.lanvedor.service.config.route;

import com.qualerel.urlroute.RouteLocation;

public enum HomeRoute implements RouteLocation {
    HOME("gotoHome");

    private final String path;

    HomeRoute(String path) {
        this.path = path;
    }

    @Override
    public String host() {
        return "home";
    }

    @Override
    public String path() {
        return path;
    }
}
