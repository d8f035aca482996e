package com.lanvedor.service.module.webapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lanvedor.AppTestBase;
import com.lanvedor.R;
import com.lanvedor.entity.resbody.MyPageButtonResBody;
import com.lanvedor.me.CommonInformationActivity;
import com.lanvedor.service.config.route.MineRoute;
import com.lanvedor.service.module.webapp.core.controller.WebappController;
import com.qualerel.urlroute.Router;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

public class WebappFragmentTest extends AppTestBase {

    private ActivityController<CommonInformationActivity> screen;

    /** The screen keeps the switch in a static, which outlives this test's Application. */
    @After
    public void closeWithTravellersTabOff() {
        screen.pause().stop().destroy();
        CommonInformationActivity.mSwitchShowCommonTravelers = false;
    }

    @Test
    public void travellersTabLoadsTheirModuleInsideTheTab() {
        signIn("13700139031");
        MyPageButtonResBody.PageButton travellers = new MyPageButtonResBody.PageButton();
        travellers.name = "general_frequent";
        travellers.show = "true";
        MyPageButtonResBody buttons = new MyPageButtonResBody();
        buttons.buttons = new ArrayList<>();
        buttons.buttons.add(travellers);
        Bundle bundle = new Bundle();
        bundle.putSerializable("isShowSwitch", buttons);
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        Router.from(MineRoute.COMMON_INFO).withBundle(bundle).start(me);
        Intent next = shadowOf(me).getNextStartedActivity();
        screen = Robolectric.buildActivity(CommonInformationActivity.class, next).setup();
        CommonInformationActivity common = screen.get();
        settle();

        assertEquals(3, ((ViewGroup) common.findViewById(R.id.ll_tab)).getChildCount());
        WebappFragment tab = (WebappFragment) common.getSupportFragmentManager().getFragments().get(0);
        WebappController controller = ReflectionHelpers.getField(tab, "controller");
        assertEquals("4004/index.html?tcwvclogin/#!/passengerList/common/",
                controller.getIWebappDataProvider().getWebViewBundle().path);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.ll_loading).getVisibility());
        assertNull(shadowOf(common).getNextStartedActivity());
    }
}
