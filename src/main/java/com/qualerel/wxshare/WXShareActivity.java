/*
 * Hosts one ActivityExecutor per launch. Executors wait in a static map under a key that the
 * launching intent carries as its KEY_LAUNCH_TIME extra. onCreate takes the matching executor out
 * of the map, attaches this activity and runs it, and finish lets that executor keep the activity
 * open.
 */
package com.qualerel.wxshare;

import android.app.Activity;
import android.os.Bundle;

import com.qualerel.wxshare.activity.ActivityExecutor;

import java.util.HashMap;

public class WXShareActivity extends Activity {

    public static final String KEY_LAUNCH_TIME = "launch_time";

    public static HashMap<String, ActivityExecutor> executors = new HashMap<>();

    public static void registerExecutor(String launchTime, ActivityExecutor executor) {
        executors.put(launchTime, executor);
    }

    public static ActivityExecutor removeExecutor(String launchTime) {
        return executors.remove(launchTime);
    }

    private ActivityExecutor currentExecutor;

    @Override
    public void finish() {
        if (currentExecutor == null || !currentExecutor.interceptFinish()) {
            super.finish();
            overridePendingTransition(-1, -1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(-1, -1);
        super.onCreate(savedInstanceState);
        // Removing the entry rather than reading it means each registered executor is picked up by
        // at most one activity creation; when no entry matches, nothing runs.
        currentExecutor = removeExecutor(getIntent().getStringExtra(KEY_LAUNCH_TIME));
        if (currentExecutor != null) {
            currentExecutor.attachActivity(this);
            currentExecutor.execute();
        }
    }

}
