/*
 * Caches one LoginProvider per login type, building missing ones through the subclass's
 * createHandler with parameters from the ParamProvider. Providers are reused until clearHandlers
 * releases and removes them all.
 */
package com.qualerel.login;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public abstract class LoginManager {
    private ParamProvider factory;
    private Map<String, LoginProvider> handlers;

    public LoginManager(ParamProvider factory) {
        this.handlers = new HashMap<String, LoginProvider>();
        this.factory = factory;
    }

    protected abstract LoginProvider createHandler(String loginType, Activity activity,
                                                   Map<String, Object> params, LoginCallback callback);

    public LoginProvider getHandler(String loginType) {
        return handlers != null ? handlers.get(loginType) : null;
    }

    /**
     * Only the first call for a type creates a provider; later calls return the cached one,
     * ignoring the Activity and callback they pass.
     */
    LoginProvider obtainHandler(String loginType, Activity activity, LoginCallback callback) {
        LoginProvider handler = getHandler(loginType);

        if (handler == null) {
            Map<String, Object> params = factory.getParams(loginType);
            handler = createHandler(loginType, activity, params, callback);
            handler.setLoginType(loginType);
            handlers.put(loginType, handler);
        }

        return handler;
    }

    /**
     * Each provider is released before the map is cleared, so none keeps its Activity after a
     * reset.
     */
    void clearHandlers() {
        for(String key : handlers.keySet()) {
            LoginProvider provider = handlers.get(key);
            if(provider != null) {
                provider.release();
            }
        }
        handlers.clear();
    }
}
