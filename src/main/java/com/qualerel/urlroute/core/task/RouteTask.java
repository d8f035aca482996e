package com.qualerel.urlroute.core.task;

import android.content.Context;
import android.os.Bundle;

/**
 * One run of a route: the context it starts from, the arguments the caller hands on to the
 * target (e.g. the web page that opened a link) and the extras the builder adds to the route's
 * parameters.
 */
public class RouteTask {
    private final Context context;
    private final Object[] arguments;
    private final Bundle extras = new Bundle();

    private RouteTask(Context context, Object[] arguments) {
        this.context = context;
        this.arguments = arguments == null ? new Object[0] : arguments;
    }

    public static RouteTask create(Context context, Object... arguments) {
        return new RouteTask(context, arguments);
    }

    public Context getContext() {
        return context;
    }

    /**
     * The context the route was started from, the same as getContext.
     */
    public Context getSource() {
        return context;
    }

    /**
     * Null when the caller gave fewer arguments.
     */
    public Object getArgument(int index) {
        return index >= 0 && index < arguments.length ? arguments[index] : null;
    }

    public Object getParam(int index) {
        return getArgument(index);
    }

    public Bundle getExtras() {
        return extras;
    }
}
