package com.qualerel.urlroute.core.action;

import com.qualerel.urlroute.callback.RouteCallback;
import com.qualerel.urlroute.core.handler.RouteHandler;
import com.qualerel.urlroute.core.task.RouteTask;

/**
 * A route target that is code instead of a screen. A new instance runs for each route.
 */
public interface RouteAction {
    void actEvent(RouteTask task, RouteHandler handler, RouteCallback callback);
}
