package com.lanvedor.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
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

import com.lanvedor.AppTestBase;
import com.lanvedor.LanveDorMainActivity;
import com.lanvedor.R;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.calendar.adapter.SchedulePagerAdapter;
import com.lanvedor.calendar.view.ScheduleModuleLayout;
import com.lanvedor.calendar.view.ScheduleViewPager;
import com.lanvedor.calendar.view.WeekCalendarView;
import com.lanvedor.calendar.view.WeekCalendarView2;
import com.lanvedor.entity.obj.WeekViewEvent;
import com.lanvedor.entity.reqbody.AddTripItemNewReqBody;
import com.lanvedor.entity.resbody.AddTripItemNewResBody;
import com.lanvedor.service.global.entity.Profile;
import com.lanvedor.service.global.store.ProfileStore;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.service.module.request.RequestClient;
import com.lanvedor.trip.QuickRecActivity;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarFragmentTest extends AppTestBase {

    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /** Another day of this week: tomorrow, or yesterday on a Saturday. */
    private static Calendar otherDayThisWeek() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ? -1 : 1);
        return day;
    }

    /** Adds an all-day trip item for the signed-in member through the stand-in. */
    private static void addTrip(Calendar day, String desc) {
        AddTripItemNewReqBody add = new AddTripItemNewReqBody();
        add.memberId = AccountPrefs.getInstance(RuntimeEnvironment.getApplication()).getMemberId();
        add.journeyType = "1";
        add.journeySubType = "2";
        add.startTime = DAY.format(day.getTime()) + " 00:00:00";
        add.endTime = DAY.format(day.getTime()) + " 23:59:59";
        add.fullDayFlag = "1";
        add.source = "0";
        add.desc = desc;
        boolean[] added = {false};
        new RequestClient().send(RequestFactory.create(new GatewayRequest(JourneyApi.ADD_TRIP_ITEM), add, AddTripItemNewResBody.class),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonResponse response, RequestInfo info) {
                        added[0] = true;
                    }
                });
        waitFor(() -> added[0]);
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
        assertEquals(day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月",
                ((TextView) tab.findViewById(R.id.tv_title_month)).getText().toString());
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
