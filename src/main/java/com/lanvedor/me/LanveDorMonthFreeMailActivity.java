/*
 * Shows one fixed layout with a set title and a back icon. Tapping the navigation icon acts like
 * the system back button.
 */
package com.lanvedor.me;

import android.os.Bundle;

import com.lanvedor.R;
import com.lanvedor.service.component.activity.ActionBarActivity;

public class LanveDorMonthFreeMailActivity extends ActionBarActivity {
    @Override
    protected String getTrackName() {
        return "chl_yymy";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_month_free_mail);
        setTitle("月月免邮");
        setNavigationIcon(R.drawable.arrow_common_backwhite_rest);
    }

    @Override
    protected void onNavigationClick() {
        super.onNavigationClick();
        // Runs after the base navigation handler, so that handler's work is done before the
        // activity goes back.
        onBackPressed();
    }
}
