/*
 * Base for routers: route wraps a Context into a RouteTask and passes it to the subclass's handle,
 * which may call dispatch with a RouteRequest. dispatch sends the request through RouteDispatcher
 * with internalCallback and the subclass's routeType, and outcomes return through internalCallback
 * to the caller's callback.
 */
package com.qualerel.urlroute;

import android.content.Context;

import com.qualerel.urlroute.callback.RouteCallback;
import com.qualerel.urlroute.core.RouteRequest;
import com.qualerel.urlroute.core.task.RouteTask;
import com.qualerel.urlroute.core.handler.RouteHandler;
import com.qualerel.utils.LogUtils;

public abstract class BaseRouter {
    private RouteCallback callback;
    /**
     * Logs errors when Router.debugEnabled is set and forwards both outcomes to callback; with no
     * callback set, the outcome is dropped after the optional log.
     */
    private final RouteCallback internalCallback = new RouteCallback() {
        @Override
        public void onError(int code, String msg) {
            if (Router.debugEnabled) {
                LogUtils.logFormat("Router", "Router Error [%d] - %s", code, msg);
            }

            if (callback != null) {
                callback.onError(code, msg);
            }
        }

        @Override
        public void onSuccess(Object result) {
            if (callback != null) {
                callback.onSuccess(result);
            }
        }
    };

    protected BaseRouter() {
    }

    protected abstract int routeType();

    /**
     * Sets the caller callback that internalCallback hands results on to.
     */
    protected void setCallback(RouteCallback callback) {
        this.callback = callback;
    }

    public void route(Context context) {
        RouteTask task = RouteTask.create(context);
        handle(task);
    }

    public abstract void handle(RouteTask task);

    protected void dispatch(RouteTask task, RouteRequest schemeRequest) {
        RouteDispatcher.dispatch(task, RouteHandler.of(schemeRequest), internalCallback, routeType());
    }
}
