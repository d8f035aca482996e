/*
 * Application subclass that publishes itself through a static accessor at launch, caches the
 * system AlarmManager, and then starts speech and URL-route setup.
 */
package com.lanvedor.application;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.iflytek.cloud.SpeechUtility;
import com.qualerel.urlroute.Router;
import com.qualerel.urlroute.annotation.RouteConfig;
import com.lanvedor.service.config.RouteGroup;

@RouteConfig(scheme = "tcbiz", host = "bridge")
public class LanveDorApplication extends Application {
    public static boolean initialized;
    protected static Application application;

    public static Application getApplication() {
        return application;
    }

    public static AlarmManager alarmManager;

    public static AlarmManager getAlarmManager() {
        // Fetched on first call and kept in a static field; this relies on application already
        // being set, so a call before onCreate throws.
        if (alarmManager == null) {
            alarmManager = (AlarmManager) getApplication().getSystemService(ALARM_SERVICE);
        }
        return alarmManager;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must precede getAlarmManager(), which reaches the system service through
        // getApplication().
        application = this;
        getAlarmManager();
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");
        // Passes this class, which carries the @RouteConfig annotation, before routing the APP
        // group.
        Router.loadConfig(this,getClass());
        Router.from(RouteGroup.APP).route(this);
    }
}
