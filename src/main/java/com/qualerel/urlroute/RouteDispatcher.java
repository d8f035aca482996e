package com.qualerel.urlroute;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qualerel.urlroute.callback.RouteCallback;
import com.qualerel.urlroute.core.RouteRequest;
import com.qualerel.urlroute.core.action.RouteAction;
import com.qualerel.urlroute.core.handler.RouteHandler;
import com.qualerel.urlroute.core.target.NoTarget;
import com.qualerel.urlroute.core.target.RouteRegistry;
import com.qualerel.urlroute.core.task.RouteTask;
import com.qualerel.urlroute.util.BundleKeys;
import com.qualerel.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a route: finds its line in the route table, runs its interceptors, then starts the target
 * Activity with the route's bundle as extras (for a result when a request code was given) or runs
 * the target RouteAction. Every outcome reaches the callback.
 */
class RouteDispatcher {
    /**
     * Route types: built from a RouteLocation, or parsed from a link.
     */
    static final int TYPE_LOCATION = 0;
    static final int TYPE_URL = 1;

    static final int ERROR_NOT_ROUTE = 1;
    static final int ERROR_NO_ROUTE = 2;
    static final int ERROR_NO_TARGET = 3;
    static final int ERROR_NO_INTERCEPTOR = 4;

    private RouteDispatcher() {
    }

    /**
     * A link of another scheme (or a location built before loadConfig set the scheme) is no
     * route; a link also goes to the error listener, which may open it another way.
     */
    static void dispatch(RouteTask task, RouteHandler handler, RouteCallback callback, int routeType) {
        RouteRequest request = handler.getUri();
        String url = request.getFullUrl();
        if (TextUtils.isEmpty(url)) {
            callback.onError(ERROR_NOT_ROUTE, "empty route");
            return;
        }
        if (!request.isValid()) {
            if (routeType == TYPE_URL && Router.errorListener != null) {
                Router.errorListener.handleRoute(task, url);
            }
            callback.onError(ERROR_NOT_ROUTE, "not a route: " + url);
            return;
        }

        RouteRegistry registry = RouteRegistry.getInstance();
        RouteRegistry.Entry entry = registry.findRoute(request.getHost(), request.getPath());
        if (entry == null) {
            callback.onError(ERROR_NO_ROUTE, "no route for " + url);
            return;
        }
        Class<?> target;
        try {
            target = Class.forName(entry.target);
        } catch (ClassNotFoundException e) {
            callback.onError(ERROR_NO_TARGET, "no target " + entry.target);
            return;
        }

        // Interceptors run in order: those for every route, the one registered for this
        // host/path, then the one the table names.
        List<Class<? extends NoTarget>> steps = registry.getGlobalInterceptors();
        Class<? extends NoTarget> forPath = registry.findInterceptor(request.getHost() + "/" + request.getPath());
        if (forPath != null) {
            steps.add(forPath);
        }
        if (entry.interceptor != null) {
            Class<? extends NoTarget> named = registry.findInterceptor(entry.interceptor);
            if (named == null) {
                callback.onError(ERROR_NO_INTERCEPTOR, "no interceptor " + entry.interceptor);
                return;
            }
            steps.add(named);
        }
        List<NoTarget> interceptors = new ArrayList<>();
        for (Class<? extends NoTarget> step : steps) {
            try {
                interceptors.add(step.newInstance());
            } catch (InstantiationException | IllegalAccessException e) {
                callback.onError(ERROR_NO_INTERCEPTOR, "cannot create " + step.getName());
                return;
            }
        }

        handler.getBundle().putAll(task.getExtras());
        proceed(task, handler, callback, target, interceptors, 0);
    }

    private static void proceed(final RouteTask task, final RouteHandler handler, final RouteCallback callback,
                                final Class<?> target, final List<NoTarget> interceptors, final int index) {
        if (index < interceptors.size()) {
            NoTarget interceptor = interceptors.get(index);
            interceptor.setNextStep(new Runnable() {
                @Override
                public void run() {
                    proceed(task, handler, callback, target, interceptors, index + 1);
                }
            });
            int code = interceptor.intercept(task, handler);
            if (Router.debugEnabled) {
                LogUtils.log("Router", interceptor.getClass().getSimpleName() + " -> " + code);
            }
            return;
        }

        if (Activity.class.isAssignableFrom(target)) {
            startActivity(task, handler, callback, target);
        } else if (RouteAction.class.isAssignableFrom(target)) {
            RouteAction action;
            try {
                action = (RouteAction) target.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                callback.onError(ERROR_NO_TARGET, "cannot create " + target.getName());
                return;
            }
            action.actEvent(task, handler, callback);
        } else {
            callback.onError(ERROR_NO_TARGET, target.getName() + " is no Activity or RouteAction");
        }
    }

    private static void startActivity(RouteTask task, RouteHandler handler, RouteCallback callback, Class<?> target) {
        Context context = task.getContext();
        Intent intent = new Intent(context, target);
        intent.putExtras(handler.getBundle());
        intent.putExtra(BundleKeys.URL_BRIDGE_FLAG, true);
        int requestCode = -1;
        String jumpCode = handler.getParam(BundleKeys.JUMP_CODE);
        if (!TextUtils.isEmpty(jumpCode)) {
            try {
                requestCode = Integer.parseInt(jumpCode);
            } catch (NumberFormatException ignore) {
            }
        }
        try {
            if (context instanceof Activity && requestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            callback.onError(ERROR_NO_TARGET, "not declared: " + target.getName());
            return;
        }
        callback.onSuccess(intent);
    }
}
