/*
 * A single route location, billDetails, under the fixed host "bill"; path() returns the constant's
 * string.
 */
package com.lanvedor.service.config.route;

import com.qualerel.urlroute.RouteLocation;

public enum BillRoute implements RouteLocation {
    BILL_DETAILS("billDetails");

    private final String path;

    BillRoute(String path) {
        this.path = path;
    }

    @Override
    public String host() {
        return "bill";
    }

    @Override
    public String path() {
        return path;
    }
}
