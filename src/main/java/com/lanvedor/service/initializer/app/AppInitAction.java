/*
 * Route action that triggers the app-wide startup in AppInitializer when the router hands it a
 * context.
 */
package com.lanvedor.service.initializer.app;

import android.app.Application;
import android.content.Context;

import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.handler.RouteHandler;

/**
 * 初始化事件的Action
 *
 * {@link AppInitializer}负责真正的初始化操作
 */
public class AppInitAction extends ContextAction {

    @Override
    public void actEvent(Context context, RouteHandler handler) {
        // Only an Application context runs the setup; an Activity or any other Context is silently
        // ignored.
        if (context instanceof Application) {
            AppInitializer.init((Application) context);
        }
    }
}
