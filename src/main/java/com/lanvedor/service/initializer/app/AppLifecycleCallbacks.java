/*
 * Watches activity start and stop events to tell when the whole app moves between foreground and
 * background. A counter of started activities drops below one on the last stop and raises the
 * background flag. The next start clears the flag, resumes the session through AppSessionManager
 * and may queue the launch ad dialog.
 */
package com.lanvedor.service.initializer.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lanvedor.service.module.bombscreen.BombScreenManager;
import com.lanvedor.service.module.update.DialogQueue;

class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private Application application;
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped, so it counts started
     * activities, not created ones.
     */
    private int activityCount;//计算APP有多少个Activity
    /**
     * Starts false, so the first activity start after launch does not run the return-to-foreground
     * handling.
     */
    private boolean inBackground = false;//视为应用处于后台
    private AppSessionManager sessionManager;
    /**
     * Built lazily from the first activity that returns to the foreground, then reused on later
     * returns.
     */
    private BombScreenManager bombScreenHelper = null;// 开机广告管理

    AppLifecycleCallbacks(Application application) {
        this.application = application;
        this.sessionManager = new AppSessionManager(this.application);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;

        //前后台切换时的处理
        if (inBackground) {
            inBackground = false;

            sessionManager.onAppForeground();

            //弹出开机式广告
            if (bombScreenHelper == null)
                bombScreenHelper = new BombScreenManager(activity);
            if (bombScreenHelper.shouldShow(activity))
                DialogQueue.getInstance().enqueue("bombScreen");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;

        //前后台切换时的处理
        if (activityCount < 1 && !activity.isChangingConfigurations()) {
            // Set when no started activity remains outside a configuration change, so the next
            // onActivityStarted resumes the session.
            inBackground = true;

            sessionManager.onAppBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
