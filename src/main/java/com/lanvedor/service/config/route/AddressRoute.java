/*
 * Two address route locations, commonAddress and myAddress, sharing the fixed host "address" and
 * reporting each constant's own path.
 */
package com.lanvedor.service.config.route;

import com.qualerel.urlroute.RouteLocation;

public enum AddressRoute implements RouteLocation {
    COMMON_ADDRESS("commonAddress"),
    MY_ADDRESS("myAddress");

    private final String path;

    AddressRoute(String path) {
        this.path = path;
    }

    @Override
    public String host() {
        return "address";
    }

    @Override
    public String path() {
        return path;
    }

}
