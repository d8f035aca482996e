package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.calendar.view.ScheduleViewPager;
import com.lanvedor.holiday.BookingDateRules;
import com.lanvedor.me.LoginActivity;
import com.lanvedor.service.config.AppConfig;
import com.lanvedor.service.module.device.DeviceIdUtil;
import com.lanvedor.service.module.webapp.WebViewActivity;
import com.lanvedor.service.module.webapp.core.bundle.WebViewBundle;
import com.lanvedor.trip.QuickRecActivity;
import com.lanvedor.trip.TripFragment;
import com.lanvedor.util.StoragePathUtils;
import com.lanvedor.util.TripUtils;
import com.lanvedor.widget.TripStateView.TripState;
import com.iflytek.cloud.SpeechRecognizer;
import com.qualerel.track.TrackAgent;
import com.qualerel.urlroute.Router;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class LanveDorMainActivityTest extends MainTestBase {

    @Test
    public void configIsAppliedSavedAndUsedWhenTheServerRefuses() {
        Context app = RuntimeEnvironment.getApplication();
        String refusing = server.baseUrl() + "/nothing-here";
        try {
            AppConfig.baseUrl = refusing;
            ActivityController<LanveDorMainActivity> main = startMain();
            TripFragment trip = tripFragment(main);
            waitUntil(() -> bookingEntries(trip).getChildCount() == 3);
            assertEquals(View.GONE, banner(trip).getVisibility());
            assertEquals(5, floatingItems(main.get()).getChildCount());
            assertEquals("", TripUtils.getConfigJson(app));

            AppConfig.baseUrl = server.baseUrl();
            main.pause().resume();
            waitUntil(() -> banner(trip).getVisibility() == View.VISIBLE);
            assertEquals("会员特权", ((TextView) trip.getView().findViewById(R.id.tv_vip)).getText().toString());
            assertEquals(2, TripUtils.loadConfig(app).banner.data.size());

            AppConfig.baseUrl = refusing;
            TripFragment again = tripFragment(startMain());
            waitUntil(() -> banner(again).getVisibility() == View.VISIBLE);
        } finally {
            AppConfig.baseUrl = server.baseUrl();
        }
    }

    @Test
    public void drawerSwitchesTheTripStateAndAsksASignedOutUserToLogIn() {
        ActivityController<LanveDorMainActivity> main = startMain();
        TripFragment trip = tripFragment(main);
        DrawerLayout drawer = (DrawerLayout) main.get().findViewById(R.id.drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));

        trip.getView().findViewById(R.id.iv_drawer).performClick();
        settle();
        chooseState(main, 1);
        ShadowActivity.IntentForResult login = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(LanveDorMainActivity.REQUEST_CODE_LOGIN_FOR_DRAWER, login.requestCode);

        signIn("13900150101");
        addTask("待办甲", 1);
        markDone(addTask("完成乙", 1), 1);
        shadowOf(main.get()).receiveResult(login.intent, Activity.RESULT_OK, null);
        waitUntil(() -> shownTasks(trip).equals(Collections.singletonList("完成乙")));
        assertEquals(TripState.COMPLETE, trip.getTripState());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));

        chooseState(main, 0);
        waitUntil(() -> shownTasks(trip).equals(Collections.singletonList("待办甲")));
        assertEquals(TripState.PREPARE.getLabel(), ((TextView) trip.getView().findViewById(R.id.tv_trip_title)).getText().toString());

        chooseState(main, 2);
        waitUntil(() -> trip.getView().findViewById(R.id.err_layout).getVisibility() == View.VISIBLE);
        assertEquals(TripState.CANCEL, trip.getTripState());
        assertTrue(cards(trip).isEmpty());

        // The drawer's tap is tracked under this device's id (the queue written out at once).
        Context app = RuntimeEnvironment.getApplication();
        TrackAgent.getInstance(app).setFlushInterval(0);
        trip.getView().findViewById(R.id.iv_drawer).performClick();
        String events = app.getSharedPreferences("track2_queue", Context.MODE_PRIVATE).getString("events", "");
        assertTrue(events.contains("\"deviceId\":\"" + DeviceIdUtil.getDeviceId(app) + "\""));
    }

    @Test
    public void deepLinkSwitchesTabAndTripState() {
        signIn("13900150102");
        addTask("待办甲", 1);
        String done = addTask("完成乙", 2);
        markDone(done, 2);
        ActivityController<LanveDorMainActivity> main = startMain();
        TripFragment trip = tripFragment(main);
        ViewPager pages = (ViewPager) main.get().findViewById(R.id.vp_main);
        waitUntil(() -> shownTasks(trip).equals(Collections.singletonList("待办甲")));

        deepLink(main, "tcbiz://home/gotoHome?tabType=calendar");
        assertEquals(LanveDorMainActivity.NAVIGATION_CALENDAR, pages.getCurrentItem());

        deepLink(main, "tcbiz://home/gotoHome?tabType=schedule&category=1&journeyID=" + done);
        assertEquals(LanveDorMainActivity.NAVIGATION_TRIP, pages.getCurrentItem());
        waitUntil(() -> shownTasks(trip).equals(Collections.singletonList("完成乙")));
        assertEquals(TripState.COMPLETE, trip.getTripState());

        deepLink(main, "tcbiz://home/gotoHome?needRefresh=1&tabType=mine");
        assertEquals(LanveDorMainActivity.NAVIGATION_ME, pages.getCurrentItem());
        waitUntil(() -> shownTasks(trip).equals(Collections.singletonList("待办甲")));
        assertEquals(TripState.PREPARE, trip.getTripState());
    }

    @Test
    public void floatingButtonOpensQuickAddForTheSelectedDay() {
        signIn("13900150103");
        ActivityController<LanveDorMainActivity> main = startMain();
        waitUntil(() -> floatingItems(main.get()).getChildCount() == 5);
        main.get().findViewById(R.id.navigation_calendar).performClick();
        settle();
        ScheduleViewPager days = find((ViewGroup) main.get().findViewById(R.id.vp_main), ScheduleViewPager.class);
        int today = days.getCurrentItem();

        int ahead = 2;
        while (BookingDateRules.isHoliday(new Date(System.currentTimeMillis() + ahead * 86400000L))) {
            ahead++;
        }
        days.setCurrentItem(today + ahead);
        settle();
        tapFloatingButton(main.get());
        assertTrue(main.get().getMultiBtn().isExpanded());
        floatingItems(main.get()).getChildAt(0).performClick();
        ShadowActivity.IntentForResult quickAdd = nextStarted(main);
        assertEquals(QuickRecActivity.class.getName(), quickAdd.intent.getComponent().getClassName());
        assertEquals(LanveDorMainActivity.REQUEST_CODE_CREATE_TRIP, quickAdd.requestCode);
        assertEquals(time(ahead, 9).substring(0, 16), minute(quickAdd.intent.getLongExtra("startTime", 0)));
        assertEquals(time(ahead, 10).substring(0, 16), minute(quickAdd.intent.getLongExtra("endTime", 0)));

        tapFloatingButton(main.get());
        ViewGroup items = floatingItems(main.get());
        items.getChildAt(items.getChildCount() - 1).performClick();
        Intent flights = nextStarted(main).intent;
        assertEquals(WebViewActivity.class.getName(), flights.getComponent().getClassName());
        WebViewBundle page = (WebViewBundle) flights.getSerializableExtra("webViewBundle");
        assertEquals("4001", page.projectId);
        assertTrue(page.path, page.path.endsWith("queryDate=" + time(ahead, 9).substring(0, 10)));

        days.setCurrentItem(today - 2);
        settle();
        tapFloatingButton(main.get());
        floatingItems(main.get()).getChildAt(0).performClick();
        quickAdd = nextStarted(main);
        assertEquals(QuickRecActivity.class.getName(), quickAdd.intent.getComponent().getClassName());
        assertFalse(quickAdd.intent.hasExtra("startTime"));
    }

    @Test
    public void signedOutUserGetsTheLoginScreenWhereTheCodeAsks() {
        ActivityController<LanveDorMainActivity> main = startMain();
        TripFragment trip = tripFragment(main);
        ViewGroup privileges = (ViewGroup) trip.getView().findViewById(R.id.ll_privilege);
        waitUntil(() -> privileges.getChildCount() == 2);
        assertEquals("差旅无忧", ((TextView) trip.getView().findViewById(R.id.tv_trip_title)).getText().toString());

        privileges.getChildAt(0).performClick();
        assertLogin(nextStarted(main), 9999);

        main.get().findViewById(R.id.tv_line_list).performClick();
        assertLogin(nextStarted(main), LanveDorMainActivity.REQUEST_CODE_LOGIN_FOR_JOURNEY_LIST);

        main.get().findViewById(R.id.navigation_calendar).performClick();
        settle();
        tapFloatingButton(main.get());
        assertLogin(nextStarted(main), -1);
        assertFalse(main.get().getMultiBtn().isExpanded());

        main.get().findViewById(R.id.navigation_trip).performClick();
        settle();
        trip.getView().findViewById(R.id.tv_create_trip).performClick();
        settle();
        ShadowActivity.IntentForResult create = nextStarted(main);
        assertLogin(create, LanveDorMainActivity.REQUEST_CODE_LOGIN_FOR_CREATE);

        signIn("13900150104");
        shadowOf(main.get()).receiveResult(create.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult quickAdd = nextStarted(main);
        assertEquals(QuickRecActivity.class.getName(), quickAdd.intent.getComponent().getClassName());
        assertEquals(LanveDorMainActivity.REQUEST_CODE_CREATE_TRIP, quickAdd.requestCode);
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome.isShowing());
        welcome.findViewById(R.id.tv_know).performClick();
        assertFalse(welcome.isShowing());
    }

    @Test
    public void operationGuidesShowOnceAndTheLongPressOneFollowsAVoiceTrip() {
        signIn("13900150106");
        addTask("待办甲", 1);
        ActivityController<LanveDorMainActivity> main = startMain();
        TripFragment trip = tripFragment(main);
        waitUntil(() -> shownTasks(trip).equals(Collections.singletonList("待办甲")));
        Dialog addGuide = dismissGuide(R.drawable.icon_add_operate_guide);

        ShadowActivity.IntentForResult quickAdd = quickAddFromTheFloatingButton(main);
        String voiceTrip = addTask("语音乙", 1);
        shadowOf(main.get()).receiveResult(quickAdd.intent, Activity.RESULT_OK,
                new Intent().putExtra("journeySerialNo", voiceTrip).putExtra("hasVoice", true));
        waitUntil(() -> shownTasks(trip).size() == 2);
        assertTrue(addGuide != dismissGuide(R.drawable.icon_long_click_operate_guide));

        quickAdd = quickAddFromTheFloatingButton(main);
        String another = addTask("语音丙", 1);
        shadowOf(main.get()).receiveResult(quickAdd.intent, Activity.RESULT_OK,
                new Intent().putExtra("journeySerialNo", another).putExtra("hasVoice", true));
        waitUntil(() -> shownTasks(trip).size() == 3);
        assertEquals(2, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.iv_operate_type) != null).count());
    }

    @Test
    public void holdingTheFloatingButtonTurnsSpeechIntoANewTripAndSwipingUpDiscardsIt() {
        signIn("13900150105");
        addTask("待办甲", 1);
        ActivityController<LanveDorMainActivity> main = startMain();
        waitUntil(() -> shownTasks(tripFragment(main)).equals(Collections.singletonList("待办甲")));
        View voiceToast = main.get().findViewById(R.id.rl_voice_toast);
        File wav = new File(StoragePathUtils.getStoragePath(main.get(), "/business_trip.wav"));

        main.get().canRecord = true;
        SpeechRecognizer.setSimulatedText("明天上午十点开会");
        pressFloatingButton(main.get());
        assertEquals(View.VISIBLE, voiceToast.getVisibility());
        releaseFloatingButton(main.get(), 0);
        assertEquals(View.INVISIBLE, voiceToast.getVisibility());
        ShadowActivity.IntentForResult quickAdd = nextStarted(main);
        assertEquals(QuickRecActivity.class.getName(), quickAdd.intent.getComponent().getClassName());
        assertEquals(LanveDorMainActivity.REQUEST_CODE_CREATE_TRIP, quickAdd.requestCode);
        assertEquals("明天上午十点开会", quickAdd.intent.getStringExtra("voiceDesc"));
        assertEquals("1", quickAdd.intent.getStringExtra("voiceSecond"));
        assertTrue(wav.length() > 44);

        pressFloatingButton(main.get());
        releaseFloatingButton(main.get(), -200);
        assertNull(nextStarted(main));
        assertFalse(wav.exists());
    }

    @Test
    public void releaseJustBeforeTheLongPressIsAClickAndRecordsNothing() throws InterruptedException {
        signIn("13900150108");
        ActivityController<LanveDorMainActivity> main = startMain();
        main.get().canRecord = true;
        View fab = main.get().getMultiBtn().getMainFab();
        long t = SystemClock.uptimeMillis();
        fab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Thread.sleep(550);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(550));
        fab.dispatchTouchEvent(MotionEvent.obtain(t, t + 550, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(main.get().getMultiBtn().isExpanded());
        assertFalse(main.get().findViewById(R.id.rl_voice_toast).getVisibility() == View.VISIBLE);
    }

    private static void assertLogin(ShadowActivity.IntentForResult started, int requestCode) {
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
    }

    /** Opens the route from the main screen and hands the intent it starts to the running screen. */
    private static void deepLink(ActivityController<LanveDorMainActivity> main, String url) {
        Router.fromUrl(url).open(main.get());
        Intent intent = nextStarted(main).intent;
        assertEquals(LanveDorMainActivity.class.getName(), intent.getComponent().getClassName());
        main.newIntent(intent);
        settle();
    }

    /** The guide shown last, with its icon; a tap on the icon closes it. */
    private static Dialog dismissGuide(int icon) {
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        ImageView image = (ImageView) guide.findViewById(R.id.iv_operate_type);
        assertEquals(icon, shadowOf(image.getDrawable()).getCreatedFromResId());
        image.performClick();
        assertFalse(guide.isShowing());
        return guide;
    }

    private static ShadowActivity.IntentForResult quickAddFromTheFloatingButton(ActivityController<LanveDorMainActivity> main) {
        tapFloatingButton(main.get());
        floatingItems(main.get()).getChildAt(0).performClick();
        return nextStarted(main);
    }

    /** Presses the button and lets the long-press timer run out. */
    private static void pressFloatingButton(LanveDorMainActivity main) {
        long t = SystemClock.uptimeMillis();
        main.getMultiBtn().getMainFab().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /** Speaks for a second (the press is timed with the wall clock), then lets go dy pixels lower. */
    private static void releaseFloatingButton(LanveDorMainActivity main, int dy) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        long t = SystemClock.uptimeMillis();
        main.getMultiBtn().getMainFab().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5 + dy, 0));
        settle();
    }

    /** A short press: down, then up if the button took the down. */
    private static void tapFloatingButton(LanveDorMainActivity main) {
        View fab = main.getMultiBtn().getMainFab();
        long t = SystemClock.uptimeMillis();
        if (fab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0))) {
            fab.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        }
        settle();
    }

    private static ViewGroup floatingItems(LanveDorMainActivity main) {
        return (ViewGroup) main.getMultiBtn().findViewById(R.id.fl_layout);
    }

    private static ViewGroup bookingEntries(TripFragment trip) {
        return (ViewGroup) trip.getView().findViewById(R.id.ll_journey_book);
    }

    private static View banner(TripFragment trip) {
        return trip.getView().findViewById(R.id.scroll_point);
    }

    private static String minute(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    private static <T extends View> T find(ViewGroup root, Class<T> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
