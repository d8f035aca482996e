package com.lanvedor.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvedor.MainTestBase;
import com.lanvedor.LanveDorMainActivity;
import com.lanvedor.R;
import com.lanvedor.api.FlightApi;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.calendar.adapter.SchedulePagerAdapter;
import com.lanvedor.calendar.view.MonthCalendarView;
import com.lanvedor.calendar.view.MonthCalendarView2;
import com.lanvedor.calendar.view.ScheduleModuleLayout;
import com.lanvedor.calendar.view.ScheduleViewPager;
import com.lanvedor.calendar.view.WeekCalendarView;
import com.lanvedor.calendar.view.WeekCalendarView2;
import com.lanvedor.entity.obj.WeekViewEvent;
import com.lanvedor.entity.reqbody.AddTripItemNewReqBody;
import com.lanvedor.entity.resbody.AddTripItemNewResBody;
import com.lanvedor.service.global.entity.Profile;
import com.lanvedor.service.global.store.ProfileStore;
import com.lanvedor.service.module.webapp.WebViewActivity;
import com.lanvedor.service.module.webapp.core.bundle.WebViewBundle;
import com.lanvedor.trip.QuickRecActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarFragmentTest extends MainTestBase {

    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /** Another day of this week: tomorrow, or yesterday on a Saturday. */
    private static Calendar otherDayThisWeek() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ? -1 : 1);
        return day;
    }

    /** Adds an all-day task for the signed-in member through the stand-in. */
    private static void addTrip(Calendar day, String desc) {
        addTrip(day, desc, "1", "2");
    }

    private static void addTrip(Calendar day, String desc, String journeyType, String journeySubType) {
        AddTripItemNewReqBody add = new AddTripItemNewReqBody();
        add.memberId = memberId();
        add.journeyType = journeyType;
        add.journeySubType = journeySubType;
        add.startTime = DAY.format(day.getTime()) + " 00:00:00";
        add.endTime = DAY.format(day.getTime()) + " 23:59:59";
        add.fullDayFlag = "1";
        add.source = "0";
        add.desc = desc;
        call(JourneyApi.ADD_TRIP_ITEM, add, AddTripItemNewResBody.class);
    }

    private static LanveDorMainActivity openCalendarTab() {
        LanveDorMainActivity main = Robolectric.buildActivity(LanveDorMainActivity.class).setup().get();
        main.findViewById(R.id.navigation_calendar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static View calendarTab(LanveDorMainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CalendarFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no calendar tab");
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps day in the week row, as a finger does, once the row has been drawn. */
    private static void tapDay(View tab, Calendar day) {
        waitFor(() -> find(tab, WeekCalendarView.class).getCurrentWeekView().getWidth() > 0);
        WeekCalendarView2 week = find(tab, WeekCalendarView.class).getCurrentWeekView();
        week.draw(new Canvas(Bitmap.createBitmap(week.getWidth(), week.getHeight(), Bitmap.Config.ARGB_8888)));
        float x = week.getWidth() / 7 * (day.get(Calendar.DAY_OF_WEEK) - 1) + week.getWidth() / 14f;
        long now = SystemClock.uptimeMillis();
        week.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, week.getHeight() / 2f, 0));
        week.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, week.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the window twice, as frames do: scrolls under way (pagers settling on a page) end. */
    private static void drawFrames(View window) {
        settle();
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        window.draw(frame);
        window.draw(frame);
        settle();
    }

    /** A finger sliding over view between two points given as fractions of its size, delivered through the window. */
    private static void swipe(View view, float fromX, float fromY, float toX, float toY) {
        View window = view.getRootView();
        drawFrames(window);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x0 = at[0] + view.getWidth() * fromX;
        float y0 = at[1] + view.getHeight() * fromY;
        float x1 = at[0] + view.getWidth() * toX;
        float y1 = at[1] + view.getHeight() * toY;
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x1, y1, 0));
        drawFrames(window);
    }

    private static String title(View tab) {
        return ((TextView) tab.findViewById(R.id.tv_title_month)).getText().toString();
    }

    private static String month(Calendar day) {
        return day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月";
    }

    /** The page the day pager shows. */
    private static View pagerPage(ScheduleViewPager pager) {
        return ((SchedulePagerAdapter) pager.getAdapter()).getViews().get(pager.getCurrentItem());
    }

    /** Names of the all-day rows of the shown day; empty for a day without schedule. */
    private static List<String> allDay(View tab) {
        List<String> names = new ArrayList<>();
        View page = pagerPage(find(tab, ScheduleViewPager.class));
        if (page instanceof ScheduleModuleLayout) {
            ListView list = (ListView) page.findViewById(R.id.lv_all_day);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                names.add(((WeekViewEvent) list.getAdapter().getItem(i)).getName());
            }
        }
        return names;
    }

    @Test
    public void tappedDayShowsItsTripsAndTodayReturns() {
        signIn("13800120001");
        Calendar day = otherDayThisWeek();
        addTrip(day, "拜访客户");
        View tab = calendarTab(openCalendarTab());

        tapDay(tab, day);
        waitFor(() -> allDay(tab).contains("拜访客户"));
        assertEquals(month(day), title(tab));
        assertEquals(DAY.format(day.getTime()),
                DAY.format(find(tab, WeekCalendarView.class).getCurrentWeekView().getCurrentDate()));

        tab.findViewById(R.id.today_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ScheduleViewPager pager = find(tab, ScheduleViewPager.class);
        assertEquals(pager.getAdapter().getCount() / 2, pager.getCurrentItem());
        assertTrue(allDay(tab).isEmpty());
        assertEquals(DAY.format(Calendar.getInstance().getTime()),
                DAY.format(find(tab, WeekCalendarView.class).getCurrentWeekView().getCurrentDate()));
    }

    @Test
    public void swipingWeeksAndMonthsMovesTheDayAndLoadsThatMonthsTrips() {
        signIn("13800120003");
        Calendar sunday = Calendar.getInstance();
        sunday.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        sunday.add(Calendar.WEEK_OF_YEAR, 1);
        Calendar later = (Calendar) sunday.clone();
        later.set(Calendar.DAY_OF_MONTH, 1);
        later.add(Calendar.MONTH, 2);
        addTrip(sunday, "周例会");
        addTrip(later, "季度出差");
        View tab = calendarTab(openCalendarTab());
        CalendarLayout calendar = find(tab, CalendarLayout.class);
        WeekCalendarView weeks = find(tab, WeekCalendarView.class);
        waitFor(() -> weeks.getWidth() > 0);

        swipe(weeks, 0.8f, 0.5f, 0.2f, 0.5f);
        waitFor(() -> allDay(tab).contains("周例会"));
        assertEquals(month(sunday), title(tab));
        assertEquals(DAY.format(sunday.getTime()), DAY.format(weeks.getCurrentWeekView().getCurrentDate()));

        swipe(weeks, 0.5f, 0.5f, 0.5f, 4f);
        assertEquals(ViewMode.MONTH, calendar.getState());
        MonthCalendarView months = find(tab, MonthCalendarView.class);
        swipe(months, 0.8f, 0.1f, 0.2f, 0.1f);
        swipe(months, 0.8f, 0.1f, 0.2f, 0.1f);
        waitFor(() -> allDay(tab).contains("季度出差"));
        assertEquals(month(later), title(tab));
        assertEquals(DAY.format(later.getTime()), DAY.format(months.getCurrentMonthView().getCurrentDate()));
    }

    @Test
    public void bookedFlightOpensItsOrderPageAndAnSmsImportShowsAToast() {
        signIn("13800120004");
        order(FlightApi.CREATE_ORDER);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        addTrip(tomorrow, "", "2", "0");
        LanveDorMainActivity main = openCalendarTab();
        View tab = calendarTab(main);
        ScheduleViewPager days = find(tab, ScheduleViewPager.class);
        waitFor(() -> days.getWidth() > 0);

        swipe(days, 0.7f, 0.4f, 0.1f, 0.4f);
        waitFor(() -> allDay(tab).size() == 1);
        View page = pagerPage(days);
        ((ListView) page.findViewById(R.id.lv_all_day)).performItemClick(null, 0, 0);
        assertEquals("暂不支持查看行程详情", ShadowToast.getTextOfLatestToast());

        View timeline = page.findViewById(R.id.day_event_view);
        float x = timeline.getWidth() * 0.75f;
        float y = timeline.getHeight() * 9.5f / 24;
        long now = SystemClock.uptimeMillis();
        timeline.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        timeline.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        Intent order = shadowOf(main).getNextStartedActivity();
        while (order != null && order.getComponent() == null) {
            order = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(WebViewActivity.class.getName(), order == null ? null : order.getComponent().getClassName());
        assertEquals("4001/index.html?tabType=calendar", ((WebViewBundle) order.getSerializableExtra("webViewBundle")).path);
    }

    /** Lays view out at width x height, draws it once and taps it at (x, y). */
    private static void drawAndTap(View view, int width, int height, float x, float y) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        view.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void gridsStartOnSundayWhereTheLocaleStartsTheWeekOnMonday() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            LanveDorMainActivity main = Robolectric.buildActivity(LanveDorMainActivity.class).setup().get();
            // November 2025 begins on a Saturday; the 5th is a Wednesday.
            Calendar wednesday = Calendar.getInstance();
            wednesday.clear();
            wednesday.set(2025, Calendar.NOVEMBER, 5);
            List<String> picked = new ArrayList<>();
            MonthCalendarView2 month = new MonthCalendarView2(main, null, (Calendar) wednesday.clone());
            month.setListener((date, page) -> picked.add(DAY.format(date)));
            drawAndTap(month, 700, 600, 650, 50);
            WeekCalendarView2 week = new WeekCalendarView2(main, null, (Calendar) wednesday.clone());
            week.setListener(date -> picked.add(DAY.format(date)));
            drawAndTap(week, 700, 100, 350, 50);
            assertEquals(Arrays.asList("2025-11-01", "2025-11-05"), picked);
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** The device calendar provider: its events in a table, as CalendarContract names them. */
    public static class DeviceCalendar extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, dtstart INTEGER,"
                    + " dtend INTEGER, allDay INTEGER, eventLocation TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return db.query("events", projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("events", null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("events", values, "_id = ?", new String[]{uri.getLastPathSegment()});
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private static void switchImportOn() {
        Profile profile = new ProfileStore().load();
        profile.importCalendarSwitch = "1";
        new ProfileStore().save(profile);
    }

    @Test
    public void importedDeviceEventsShowBesideTripsAndOpenTheirEditor() {
        signIn("13800120002");
        Calendar day = otherDayThisWeek();
        addTrip(day, "拜访客户");
        switchImportOn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ProviderInfo calendars = new ProviderInfo();
        calendars.authority = CalendarContract.AUTHORITY;
        Robolectric.buildContentProvider(DeviceCalendar.class).create(calendars);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, "部门例会");
        event.put(CalendarContract.Events.DTSTART, utc.getTimeInMillis());
        event.put(CalendarContract.Events.DTEND, utc.getTimeInMillis() + 24 * 3600 * 1000L);
        event.put(CalendarContract.Events.ALL_DAY, 1);
        long eventId = ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(CalendarContract.Events.CONTENT_URI, event));

        LanveDorMainActivity main = openCalendarTab();
        View tab = calendarTab(main);
        tapDay(tab, day);
        waitFor(() -> allDay(tab).contains("拜访客户") && allDay(tab).contains("部门例会"));

        ListView rows = (ListView) pagerPage(find(tab, ScheduleViewPager.class)).findViewById(R.id.lv_all_day);
        rows.performItemClick(null, allDay(tab).indexOf("部门例会"), 0);
        ShadowActivity.IntentForResult editor = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(QuickRecActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(1003, editor.requestCode);
        assertEquals("1", editor.intent.getStringExtra("source"));
        assertEquals(String.valueOf(eventId), editor.intent.getStringExtra("sourceId"));

        rows.performItemClick(null, allDay(tab).indexOf("拜访客户"), 0);
        editor = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1002, editor.requestCode);
        assertTrue(editor.intent.getBooleanExtra("isUpdate", false));
    }

    @Test
    public void refusedCalendarPermissionTurnsTheImportOff() {
        switchImportOn();
        LanveDorMainActivity main = openCalendarTab();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CALENDAR, asked.requestedPermissions[0]);

        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("程序将无法导入您的日历内容", ShadowToast.getTextOfLatestToast());
        assertEquals("0", new ProfileStore().load().importCalendarSwitch);
    }
}
