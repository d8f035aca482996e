package com.qualerel.app;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for framework code that is called without one.
 */
public class AppContextHolder {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private Context context;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Called once from the application's start-up; later calls replace the held context.
     */
    public void init(Application application) {
        this.context = application.getApplicationContext();
    }

    /**
     * Null until init has run.
     */
    public Context getContext() {
        return context;
    }
}
