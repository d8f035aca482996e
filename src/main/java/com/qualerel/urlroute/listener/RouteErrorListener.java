package com.qualerel.urlroute.listener;

import com.qualerel.urlroute.core.task.RouteTask;

/**
 * Set once through Router.setErrorListener. It gets the links that are not routes of the default
 * scheme (http pages and the like), with the task they were opened from.
 */
public interface RouteErrorListener {
    void handleRoute(RouteTask task, String webappName);
}
