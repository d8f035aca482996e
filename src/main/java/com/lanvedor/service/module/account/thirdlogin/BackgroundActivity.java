/*
 * Account screen with a white action bar and a back arrow, where the navigation button acts like
 * the system back key.
 */
package com.lanvedor.service.module.account.thirdlogin;

import android.support.v4.content.ContextCompat;

import com.lanvedor.R;

public class BackgroundActivity extends BaseAccountActivity {

    @Override
    protected void onNavigationClick() {
        onBackPressed();
    }

    /**
     * Every layout set through this method gets the white bar and the arrow applied right after
     * the base call.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        setActionBarBackground(ContextCompat.getDrawable(this, R.color.main_white));

        setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.arrow_common_back_rest));

    }

}
