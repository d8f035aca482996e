package com.lanvedor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.lanvedor.LanveDorMainActivity;
import com.lanvedor.R;
import com.lanvedor.api.FlightApi;
import com.lanvedor.service.module.webapp.WebViewActivity;
import com.lanvedor.service.global.prefs.UserSession;
import com.lanvedor.trip.TripFragment;
import com.lanvedor.widget.TripStateView.TripState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.StubServer;

public class MinePageFragmentTest extends MeTestBase {

    @Test
    public void signedOutTabLogsInFromItsLinkAndBothTabsRefresh() {
        LanveDorMainActivity main = startMain();
        View me = fragment(main, MinePageFragment.class).getView();
        View trip = fragment(main, TripFragment.class).getView();
        waitUntil(() -> me.findViewById(R.id.loadingProgressbar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, me.findViewById(R.id.mine_red_envelope).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_mine_point).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_no_login_header).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.rl_login_header).getVisibility());
        assertEquals("差旅无忧", text(trip, R.id.tv_trip_title));

        me.findViewById(R.id.tv_login_text).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        String mobile = "13700130001";
        type(login, R.id.et_login_mobile, mobile);
        login.findViewById(R.id.tv_send_code).performClick();
        waitFor(() -> "验证码已发送！".equals(toast()));
        String code = StubServer.lastVerifyCode(mobile);
        type(login, R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(UserSession.isLoggedIn(RuntimeEnvironment.getApplication()));
        assertFalse(login.isFinishing());

        type(login, R.id.et_verify_code, code);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(View.VISIBLE, me.findViewById(R.id.rl_login_header).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.ll_no_login_header).getVisibility());
        assertEquals(main.getString(R.string.me_member_name), text(me, R.id.tv_member_name));
        assertEquals(main.getString(R.string.me_no_privilege_is_granted), text(me, R.id.tv_is_real_name));
        assertEquals(TripState.PREPARE.getLabel(), text(trip, R.id.tv_trip_title));
    }

    @Test
    public void signedInMenuShowsTheRedEnvelopeCountAndOpensItsWebPages() {
        signIn("13700130002");
        LanveDorMainActivity main = startMain();
        View me = fragment(main, MinePageFragment.class).getView();
        View redEnvelope = me.findViewById(R.id.mine_red_envelope);
        waitUntil(() -> "1个".equals(text(redEnvelope, R.id.tv_tips)));

        me.findViewById(R.id.mine_reimbursement).performClick();
        assertEquals("4004/index.html?tcwvclogin/#!/applyMail/", awaitWebPage(main));
        order(FlightApi.CREATE_ORDER);
        me.findViewById(R.id.mine_reimbursement).performClick();
        assertEquals("4004/index.html?tcwvclogin/#!/orderList", awaitWebPage(main));

        me.findViewById(R.id.mine_bill).performClick();
        assertEquals("4004/index.html?tcwvclogin/#!/bill", awaitWebPage(main));
        redEnvelope.performClick();
        assertEquals("4004/index.html?tcwvclogin/#!/redBagList", awaitWebPage(main));

        me.findViewById(R.id.mine_bank).performClick();
        settle();
        assertTrue(startedScreens(main).isEmpty());
    }

    @Test
    public void removedTabNoLongerAnswersTheLoginBroadcasts() {
        signIn("13700130003");
        LanveDorMainActivity main = startMain();
        View loading = fragment(main, MinePageFragment.class).getView().findViewById(R.id.loadingProgressbar);
        waitUntil(() -> loading.getVisibility() == View.GONE);
        main.getSupportFragmentManager().beginTransaction().remove(fragment(main, MinePageFragment.class)).commitNow();
        // A receiver left behind would redraw the detached tab, which has no resources to read.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("business_travel_update_personal_info"));
        settle();
    }

    private static String awaitWebPage(Activity main) {
        List<Intent> pages = new ArrayList<>();
        waitUntil(() -> {
            for (Intent web; (web = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (web.getComponent() != null && WebViewActivity.class.getName().equals(web.getComponent().getClassName())) {
                    pages.add(web);
                }
            }
            return !pages.isEmpty();
        });
        assertEquals(1, pages.size());
        return loadedModule(pages.get(0));
    }
}
