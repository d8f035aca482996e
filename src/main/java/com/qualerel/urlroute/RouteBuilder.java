package com.qualerel.urlroute;

import android.content.Context;
import android.os.Bundle;

import com.qualerel.urlroute.callback.RouteCallback;
import com.qualerel.urlroute.core.RouteRequest;
import com.qualerel.urlroute.core.task.RouteTask;
import com.qualerel.urlroute.util.BundleKeys;

/**
 * A route to a RouteLocation, e.g. Router.from(HomeRoute.HOME).withBundle(b).open(activity).
 * The extras given here join the route's parameters; open, start, go and from all run it like
 * route.
 */
public class RouteBuilder extends BaseRouter {
    private final RouteRequest request;
    private final Bundle extras = new Bundle();

    RouteBuilder(RouteLocation location) {
        this(RouteRequest.fromLocation(location));
    }

    RouteBuilder(RouteRequest request) {
        this.request = request;
    }

    @Override
    protected int routeType() {
        return RouteDispatcher.TYPE_LOCATION;
    }

    public RouteBuilder withBundle(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    public RouteBuilder bundle(Bundle bundle) {
        return withBundle(bundle);
    }

    /**
     * An Activity target is started for a result with this code; an action finds it in its
     * bundle under BundleKeys.JUMP_CODE.
     */
    public RouteBuilder withRequestCode(int requestCode) {
        extras.putString(BundleKeys.JUMP_CODE, String.valueOf(requestCode));
        return this;
    }

    public RouteBuilder requestCode(int requestCode) {
        return withRequestCode(requestCode);
    }

    /**
     * Gets the result of this route (see RouteCallback).
     */
    public RouteBuilder setErrorListener(RouteCallback callback) {
        setCallback(callback);
        return this;
    }

    public void open(Context context) {
        route(context);
    }

    public void start(Context context) {
        route(context);
    }

    public void go(Context context) {
        route(context);
    }

    public void from(Context context) {
        route(context);
    }

    /**
     * Runs the route in a task the caller made, e.g. one that carries the web page it came from.
     */
    public void route(RouteTask task) {
        handle(task);
    }

    @Override
    public void handle(RouteTask task) {
        task.getExtras().putAll(extras);
        dispatch(task, request);
    }
}
