package com.qualerel.urlroute.core.handler;

import android.os.Bundle;

import com.qualerel.urlroute.core.RouteRequest;

/**
 * What a target gets of its route: the request and its bundle, which holds the link's decoded
 * parameters and the extras the caller added.
 */
public class RouteHandler {
    private final RouteRequest request;

    private RouteHandler(RouteRequest request) {
        this.request = request;
    }

    public static RouteHandler of(RouteRequest request) {
        return new RouteHandler(request);
    }

    public RouteRequest getUri() {
        return request;
    }

    public Bundle getBundle() {
        return request.getBundle();
    }

    /**
     * A decoded link parameter, or a string extra of the same key; null when neither is there.
     */
    public String getParam(String key) {
        return getBundle().getString(key);
    }
}
