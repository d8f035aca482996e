/*
 * Starts logins by asking the LoginManager for a provider per type, built with the Activity held
 * at that moment, so setActivity must come first.
 */
package com.qualerel.login;

import android.app.Activity;

public class LoginFacade {

    private Activity activity;
    private LoginManager manager;
    private String loginType;

    public LoginFacade(LoginManager manager) {
        this.manager = manager;
    }

    /**
     * Releases every cached provider, so the next login builds a fresh one.
     */
    public void reset() {
        activity = null;
        manager.clearHandlers();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void login(String loginType, LoginCallback callback) {
        LoginProvider handler = manager.obtainHandler(loginType, activity, callback);
        this.loginType = loginType;
        // An unavailable provider is skipped here without any callback of its own.
        if (handler != null && handler.isAvailable()) {
            handler.start();
        }
    }
}
