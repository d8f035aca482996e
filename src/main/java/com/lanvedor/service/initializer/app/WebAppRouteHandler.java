/*
 * Handles routes the router cannot resolve by saving the route source, the web app name and the
 * route's first parameter into the shared web app config.
 */
package com.lanvedor.service.initializer.app;

import com.lanvedor.service.module.webapp.core.config.WebappConfigHolder;
import com.qualerel.urlroute.core.task.RouteTask;
import com.qualerel.urlroute.listener.RouteErrorListener;

public class WebAppRouteHandler implements RouteErrorListener {

    @Override
    public void handleRoute(RouteTask task, String webappName) {
        WebappConfigHolder.getInstance().setConfig(task.getSource(), webappName, task.getParam(0));
    }

}
