package com.qualerel.urlroute;

import com.qualerel.urlroute.core.RouteRequest;

/**
 * A route given as a link, e.g. "tcbiz://home/gotoHome?tabType=mine". A link of another scheme
 * goes to the error listener.
 */
public class NamedRouteBuilder extends RouteBuilder {

    NamedRouteBuilder(String url) {
        super(RouteRequest.parse(url));
    }

    @Override
    protected int routeType() {
        return RouteDispatcher.TYPE_URL;
    }
}
