/*
 * Base for one login method: it holds the Activity, parameters and callback given at construction
 * and forwards results to the callback. Subclasses implement start and override isAvailable and
 * release.
 */
package com.qualerel.login;

import android.app.Activity;

import java.util.Map;

public abstract class LoginProvider {
    protected Activity activity;
    protected Map<String, Object> params;
    private String loginType;
    private LoginCallback callback;

    public LoginProvider(Activity activity, Map<String, Object> params, LoginCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.params = params;
    }

    protected abstract void start();

    /**
     * Defaults to false, so a subclass that does not override this is never started by
     * LoginFacade.
     */
    protected boolean isAvailable() {
        return false;
    }

    protected void release() {
        activity = null;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    /**
     * Each notify helper does nothing when no callback was given.
     */
    protected void notifySuccess(Map<String, Object> result) {
        if (callback != null) {
            callback.onSuccess(loginType, result);
        }
    }

    protected void notifyCancel(String message) {
        if (callback != null) {
            callback.onCancel(message);
        }
    }

    protected void notifyError(String message) {
        if (callback != null) {
            callback.onError(message);
        }
    }
}
