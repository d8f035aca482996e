package com.qualerel.wxshare.activity;

import android.app.Activity;

/**
 * Work that WXShareActivity runs once it is created; it may keep the activity open by
 * intercepting finish().
 */
public abstract class ActivityExecutor {

    protected Activity activity;

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public abstract void execute();

    /**
     * Returns true to keep the activity from finishing.
     */
    public boolean interceptFinish() {
        return false;
    }
}
