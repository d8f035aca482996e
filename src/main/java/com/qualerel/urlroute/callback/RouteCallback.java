package com.qualerel.urlroute.callback;

/**
 * Result of one route: onSuccess once its target was started or its action run, onError with one
 * of the RouteDispatcher error codes otherwise.
 */
public interface RouteCallback {
    void onError(int code, String msg);

    void onSuccess(Object result);
}
