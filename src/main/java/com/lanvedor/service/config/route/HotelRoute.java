/*
 * Hotel route locations cityList and hy under host "hotel"; the host keeps them apart from
 * TrainRoute and WebRoute paths.
 */
package com.lanvedor.service.config.route;

import com.qualerel.urlroute.RouteLocation;

public enum HotelRoute implements RouteLocation {
    CITY_SELECT("cityList"),
    HY("hy");

    private final String path;

    HotelRoute(String path) {
        this.path = path;
    }

    @Override
    public String host() {
        return "hotel";
    }

    @Override
    public String path() {
        return path;
    }
}
