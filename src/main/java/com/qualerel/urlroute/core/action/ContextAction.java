package com.qualerel.urlroute.core.action;

import android.content.Context;

import com.qualerel.urlroute.callback.RouteCallback;
import com.qualerel.urlroute.core.handler.RouteHandler;
import com.qualerel.urlroute.core.task.RouteTask;

/**
 * An action that needs only the context of the route and its parameters. The route counts as
 * done once actEvent returns.
 */
public abstract class ContextAction implements RouteAction {

    @Override
    public void actEvent(RouteTask task, RouteHandler handler, RouteCallback callback) {
        actEvent(task.getContext(), handler);
        callback.onSuccess(this);
    }

    public abstract void actEvent(Context context, RouteHandler handler);
}
