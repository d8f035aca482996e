package com.lanvedor.base.component.parameter;

import com.qualerel.netframe.serv.gateway.GatewayOptions;

/**
 * Trip services called through WebService; the same service as JourneyApi's entry of that name.
 */
public enum TripRequestCode implements GatewayOptions {
    UPDATE_TRIP_ITEM("updateNew", "journeyinterlayer/journeyitem", 16),
    ;

    final String service;
    final String actionPath;
    final int cacheFlags;

    TripRequestCode(String serviceName, String actionPath, int cacheFlags) {
        this.service = serviceName;
        this.actionPath = actionPath;
        this.cacheFlags = cacheFlags;
    }

    @Override
    public String serviceName() {
        return service;
    }

    @Override
    public String action() {
        return actionPath;
    }

    @Override
    public int cacheOptions() {
        return cacheFlags;
    }
}
