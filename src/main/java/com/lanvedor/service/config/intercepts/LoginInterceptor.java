/*
 * Holds a route until the user is logged in. intercept stores the task's context, then checks
 * AccountPrefs. When logged in it continues at once with next(). Otherwise it passes itself to
 * c_2.a().a and opens the INTERCEPT_LOGIN route. A later onEventMainThread call passes itself to
 * c_2.a().b and continues only if login now succeeds. intercept returns 1 in both branches.
 */
package com.lanvedor.service.config.intercepts;

import android.content.Context;

import b.a.b.c_2;

import com.lanvedor.service.config.route.LoginInterceptRoute;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.qualerel.urlroute.Router;
import com.qualerel.urlroute.core.handler.RouteHandler;
import com.qualerel.urlroute.core.target.NoTarget;
import com.qualerel.urlroute.core.task.RouteTask;
import com.qualerel.utils.LogUtils;

public class LoginInterceptor extends NoTarget {
    /**
     * isLogin reads this field, including from onEventMainThread, so intercept must have run
     * first.
     */
    private Context mContext;

    @Override
    public int intercept(RouteTask routeTask, RouteHandler routeHandler) {
        mContext = routeTask.getContext();

        if (!isLogin()) {
            // wait for the login result event before continuing the route
            c_2.a().a(this);
            Router.from(LoginInterceptRoute.INTERCEPT_LOGIN).open(routeTask.getContext());
        } else {
            this.next();
        }

        return 1;
    }

    private boolean isLogin() {
        return AccountPrefs.getInstance(mContext).isLoggedIn();
    }

    public void onEventMainThread(String event){
        c_2.a().b(this);
        if (isLogin()){
            LogUtils.log("login interceptor","login success");
            this.next();
        }
    }
}
