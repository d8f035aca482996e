// Stand-in for MobTools (not served): FakeActivity, a page shown in a MobUIShell window.
package com.mob.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;

/**
 * A page that runs inside MobUIShell, a real Activity, which it reaches through the field activity.
 * show() starts the shell for this page.
 */
public class FakeActivity {

    static final String EXTRA_PAGE = "com.mob.tools.page";
    private static final HashMap<String, FakeActivity> waiting = new HashMap<>();
    private static int nextId;

    protected Activity activity;

    void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** Runs once the shell is created; the page sets its content here. */
    public void onCreate() {
    }

    /** Asked when the shell is about to close; true keeps it open. */
    public boolean onFinish() {
        return false;
    }

    public void finish() {
        if (activity != null) {
            activity.finish();
        }
    }

    public View findViewById(int id) {
        return activity.findViewById(id);
    }

    /** i may carry extras for the shell, or be null. */
    public void show(Context context, Intent i) {
        String key;
        synchronized (waiting) {
            key = String.valueOf(++nextId);
            waiting.put(key, this);
        }
        Intent intent = i == null ? new Intent() : new Intent(i);
        intent.setClass(context, MobUIShell.class);
        intent.putExtra(EXTRA_PAGE, key);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static FakeActivity take(String key) {
        synchronized (waiting) {
            return waiting.remove(key);
        }
    }
}
