// Stand-in for MobTools (not served): the Activity a FakeActivity page runs in.
package com.mob.tools;

import android.app.Activity;
import android.os.Bundle;

/**
 * The Activity a FakeActivity page runs in (declared in the manifest). Closing asks the page first,
 * so a page can animate out before the window goes.
 */
public class MobUIShell extends Activity {

    private FakeActivity page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = FakeActivity.take(getIntent().getStringExtra(FakeActivity.EXTRA_PAGE));
        if (page == null) {
            // The page is gone (e.g. the shell is re-created after the process died).
            super.finish();
            return;
        }
        page.setActivity(this);
        page.onCreate();
    }

    @Override
    public void finish() {
        if (page != null && page.onFinish()) {
            return;
        }
        super.finish();
    }
}
