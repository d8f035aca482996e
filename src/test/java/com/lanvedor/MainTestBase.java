package com.lanvedor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvedor.api.JourneyApi;
import com.lanvedor.entity.reqbody.AddTripItemNewReqBody;
import com.lanvedor.entity.reqbody.QueryTripReqBody;
import com.lanvedor.entity.reqbody.UpdateTripItemReqBody;
import com.lanvedor.entity.resbody.AddTripItemNewResBody;
import com.lanvedor.entity.resbody.QueryTripResBody;
import com.lanvedor.me.LoginActivity;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.trip.TripFragment;
import com.lanvedor.widget.TripItemView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import backend.StubServer;

/**
 * The main screen as SplashActivity opens it, and trips put on the stand-in through the app's own
 * network chain with the JourneyApi request bodies.
 */
public abstract class MainTestBase extends AppTestBase {

    /**
     * As AppTestBase.signIn, but types the code only once the app took the send answer, which
     * empties the code field.
     */
    protected static void signIn(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_mobile)).setText(mobile);
        View send = login.findViewById(R.id.tv_send_code);
        send.performClick();
        waitFor(() -> !send.isEnabled());
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(StubServer.lastVerifyCode(mobile));
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
    }

    /** Splash (its skip: the guide's on a first run, the countdown's later) -> the main screen it starts. */
    protected static ActivityController<LanveDorMainActivity> startMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View guideSkip = splash.findViewById(R.id.tv_guide_skip);
        (guideSkip != null ? guideSkip : splash.findViewById(R.id.tv_skip)).performClick();
        Intent next;
        do {
            next = shadowOf(splash).getNextStartedActivity();
        } while (next.getComponent() == null);
        ActivityController<LanveDorMainActivity> main = Robolectric.buildActivity(LanveDorMainActivity.class, next).setup();
        settle();
        // What was started so far (this start, permission prompts) is not the test's business.
        while (shadowOf(main.get()).getNextStartedActivityForResult() != null) {
            shadowOf(main.get()).getNextStartedActivity();
        }
        return main;
    }

    protected static String memberId() {
        return AccountPrefs.getInstance(RuntimeEnvironment.getApplication()).getMemberId();
    }

    /** "yyyy-MM-dd HH:mm:ss" at hour:00 on today + days. */
    protected static String time(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(c.getTime());
    }

    /** Adds an item of the signed-in member, 09:00-10:00 on today + days; returns its serial. */
    protected static String addTrip(String desc, int days, String journeyType, String journeySubType) {
        AddTripItemNewReqBody body = new AddTripItemNewReqBody();
        body.memberId = memberId();
        body.journeyType = journeyType;
        body.journeySubType = journeySubType;
        body.startTime = time(days, 9);
        body.endTime = time(days, 10);
        body.fullDayFlag = "0";
        body.desc = desc;
        body.source = "0";
        AddTripItemNewResBody res = call(JourneyApi.ADD_TRIP_ITEM, body, AddTripItemNewResBody.class)
                .getPreParseResponseBody();
        return res.journeyItems.get(0).journeySerialNo;
    }

    /** A task as the create screen sends it (journeyType 1, subtype 2). */
    protected static String addTask(String desc, int days) {
        return addTrip(desc, days, "1", "2");
    }

    /** Marks an added item done (finishFlag 1) with UPDATE_TRIP_ITEM. */
    protected static void markDone(String serialNo, int days) {
        UpdateTripItemReqBody body = new UpdateTripItemReqBody();
        body.memberId = memberId();
        body.journeySerialNo = serialNo;
        body.startTime = time(days, 9);
        body.endTime = time(days, 10);
        body.finishFlag = "1";
        call(JourneyApi.UPDATE_TRIP_ITEM, body, null);
    }

    /** Waits until the stand-in lists count items of the member in the scene (0 to do, 1 done). */
    protected static void waitForServer(String scene, int count) {
        QueryTripReqBody body = new QueryTripReqBody();
        body.memberId = memberId();
        body.queryType = "1";
        body.queryScene = scene;
        waitUntil(() -> {
            QueryTripResBody res = call(JourneyApi.QUERY_TRIP, body, QueryTripResBody.class).getPreParseResponseBody();
            return Integer.parseInt(res.totalSize) == count;
        });
    }

    /** Taps a row of the drawer's trip states (0 to do, 1 done, 2 cancelled). */
    protected static void chooseState(ActivityController<LanveDorMainActivity> main, int row) {
        ListView states = (ListView) main.get().findViewById(R.id.lv_my_trip);
        states.performItemClick(states.getAdapter().getView(row, null, states), row, row);
        settle();
    }

    /** The screen the main screen started last, with its request code (-1: none); permission prompts are passed over. */
    protected static ShadowActivity.IntentForResult nextStarted(ActivityController<LanveDorMainActivity> main) {
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(main.get()).getNextStartedActivityForResult();
        } while (next != null && next.intent.getComponent() == null);
        return next;
    }

    protected static TripFragment tripFragment(ActivityController<LanveDorMainActivity> main) {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof TripFragment) {
                return (TripFragment) f;
            }
        }
        throw new AssertionError("no TripFragment");
    }

    /** The visible cards of the trip list, in order. */
    protected static List<TripItemView> cards(TripFragment trip) {
        List<TripItemView> out = new ArrayList<>();
        View list = trip.getView().findViewById(R.id.recycler_view);
        if (list.getVisibility() == View.VISIBLE) {
            collect(list, out);
        }
        return out;
    }

    private static void collect(View v, List<TripItemView> out) {
        if (v instanceof TripItemView) {
            if (v.getVisibility() == View.VISIBLE) {
                out.add((TripItemView) v);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The texts of the task cards shown, in order. */
    protected static List<String> shownTasks(TripFragment trip) {
        List<String> out = new ArrayList<>();
        for (TripItemView card : cards(trip)) {
            TextView content = (TextView) card.findViewById(R.id.tv_trip_content);
            out.add(content == null ? "" : content.getText().toString());
        }
        return out;
    }

    protected static TripItemView card(TripFragment trip, String desc) {
        for (TripItemView card : cards(trip)) {
            TextView content = (TextView) card.findViewById(R.id.tv_trip_content);
            if (content != null && desc.equals(content.getText().toString())) {
                return card;
            }
        }
        throw new AssertionError("no card " + desc + " in " + shownTasks(trip));
    }
}
