/*
 * Route action that opens TravelerListActivity as a plain, non-selectable traveler management
 * list. It builds a TravelerConfig that shows Chinese and English names with gender and birthday,
 * turns on mobile privacy and the English name length check, and passes it as the "travelerConfig"
 * extra that initFromIntent reads.
 */
package com.lanvedor.service.module.traveler;

import android.content.Context;
import android.content.Intent;

import com.lanvedor.service.module.traveler.entity.TravelerConfig;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.handler.RouteHandler;

public class TravelerListHandler extends ContextAction {

    @Override
    public void actEvent(Context context, RouteHandler handler) {
        Intent intent = new Intent(context, TravelerListActivity.class);
        TravelerConfig config = new TravelerConfig();
        config.projectTag = "wode";
        config.pageTitle = "";
        config.isSelectable = false;
        config.needCheckEnglishNameLength = true;
        config.isShowEnglishName = true;
        config.isShowChineseName = true;
        config.isShowNationality = false;
        config.isShowBirthday = false;
        config.isShowGenderAndBirthday = true;
        config.isMobilePrivacy = true;

        // Type 1 makes initDataSource use the network repository whether or not the user is logged
        // in.
        config.dataSourceType = 1;
        config.isShowActiveTime = false;
        config.isNeedActiveTime = false;
        config.needCheckName = false;

        intent.putExtra("travelerConfig", config);
        context.startActivity(intent);
    }
}
