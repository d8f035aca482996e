package com.qualerel.urlroute.validate;

/**
 * Tells whether a request can be routed at all.
 */
public interface RouteValidator {
    boolean isValid();
}
