package com.lanvedor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.lanvedor.LanveDorMainActivity;
import com.lanvedor.R;
import com.lanvedor.calendar.cache.JourneyCacheStore;
import com.lanvedor.service.config.AppConfig;
import com.lanvedor.entity.resbody.SimpleQueryTripResBody;
import com.lanvedor.service.global.prefs.UserSession;
import com.lanvedor.service.global.store.ProfileStore;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


public class LanveDorSettingActivityTest extends MeTestBase {

    private static LanveDorSettingActivity openSettings(LanveDorMainActivity main) {
        fragment(main, MinePageFragment.class).getView().findViewById(R.id.mine_setting).performClick();
        LanveDorSettingActivity settings = next(main, LanveDorSettingActivity.class);
        waitUntil(() -> settings.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        return settings;
    }

    @Test
    public void signOutAfterConfirmClearsSessionAndCachedTripsAndTellsTheMeTab() {
        signIn("13700130011");
        LanveDorMainActivity main = startMain();
        View me = fragment(main, MinePageFragment.class).getView();
        // The tab shows the login state once its button list is answered.
        waitUntil(() -> me.findViewById(R.id.loadingProgressbar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, me.findViewById(R.id.rl_login_header).getVisibility());
        LanveDorSettingActivity settings = openSettings(main);
        new JourneyCacheStore(settings).saveJourney(new SimpleQueryTripResBody());
        assertNotNull(new JourneyCacheStore(settings).loadJourney());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.bsi_account_management).getVisibility());

        settings.findViewById(R.id.btn_sign_out).performClick();
        assertEquals("确认退出登录？", dialogText());
        clickDialogButton("确定");
        settle();

        assertFalse(UserSession.isLoggedIn(RuntimeEnvironment.getApplication()));
        assertNull(new JourneyCacheStore(settings).loadJourney());
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_no_login_header).getVisibility());
        assertTrue(settings.isFinishing());
        assertEquals(View.GONE, openSettings(main).findViewById(R.id.btn_sign_out).getVisibility());
    }

    @Test
    public void contactUsOpensTheDialerWithTheServiceNumber() {
        LanveDorSettingActivity settings = openSettings(startMain());
        settings.findViewById(R.id.bsi_contact_us).performClick();
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000-000-000", dial.getDataString());
    }

    @Test
    public void versionRowShowsTheVersionTheAppSendsToTheServer() {
        LanveDorSettingActivity settings = openSettings(startMain());
        assertEquals("当前版本 V" + AppConfig.version, ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void notificationRowOpensSystemSettingsOnlyWhileNotificationsAreOff() {
        LanveDorMainActivity main = startMain();
        View on = openSettings(main).findViewById(R.id.bsi_accept_notification);
        assertEquals("如需关闭请在手机\"设置\"中处理", text(on, R.id.tv_tips));
        assertFalse(on.isClickable());

        shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        LanveDorSettingActivity settings = openSettings(main);
        View off = settings.findViewById(R.id.bsi_accept_notification);
        assertEquals("已关闭--去设置", text(off, R.id.tv_tips));
        off.performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
    }

    /** The device calendar provider, with one calendar. */
    public static class OneCalendar extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
            cursor.addRow(new Object[]{1L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void calendarSwitchAsksPermissionAndSavesOnlyWithAReadableCalendar() {
        LanveDorMainActivity main = startMain();
        LanveDorSettingActivity settings = openSettings(main);
        Switch importCalendar = (Switch) settings.findViewById(R.id.switch_import_calendar);
        assertFalse(importCalendar.isChecked());

        importCalendar.performClick();
        assertEquals(Manifest.permission.WRITE_CALENDAR, shadowOf(settings).getLastRequestedPermission().requestedPermissions[1]);
        settings.onRequestPermissionsResult(5, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("读取日历权限未开启,程序将无法导入您的日历内容", toast());
        assertFalse(importCalendar.isChecked());
        assertFalse("1".equals(new ProfileStore().load().importCalendarSwitch));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ProviderInfo calendars = new ProviderInfo();
        calendars.authority = CalendarContract.AUTHORITY;
        Robolectric.buildContentProvider(OneCalendar.class).create(calendars);
        shadowOf(Looper.getMainLooper()).idle();
        importCalendar.performClick();
        assertTrue(importCalendar.isChecked());
        assertEquals("1", new ProfileStore().load().importCalendarSwitch);
        assertTrue(((Switch) openSettings(main).findViewById(R.id.switch_import_calendar)).isChecked());

        shadowOf(Looper.getMainLooper()).idle();
        importCalendar.performClick();
        assertEquals("0", new ProfileStore().load().importCalendarSwitch);
    }

    @Test
    public void accountManagementBindsAndUnbindsWechat() throws Exception {
        signIn("13700130012");
        LanveDorSettingActivity settings = openSettings(startMain());
        settings.findViewById(R.id.bsi_account_management).performClick();
        LanveDorAccountManagementActivity account = next(settings, LanveDorAccountManagementActivity.class);
        View bindRow = account.findViewById(R.id.rl_bind_wx);
        waitUntil(() -> bindRow.getVisibility() == View.VISIBLE);

        bindRow.performClick();
        assertEquals("您暂未安装微信", toast());

        installWechat();
        bindRow.performClick();
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertTrue(wechatAnswers(cancelled).isFinishing());
        assertEquals("已取消微信登录", toast());
        assertEquals("立即绑定", text(account.getWindow().getDecorView(), R.id.tv_bind));

        bindRow.performClick();
        SendAuth.Resp authorized = new SendAuth.Resp();
        authorized.code = "wx-auth-code";
        wechatAnswers(authorized);
        waitFor(() -> "绑定成功".equals(toast()));
        assertEquals("解除绑定", text(account.getWindow().getDecorView(), R.id.tv_bind));

        shadowOf(Looper.getMainLooper()).idle();
        bindRow.performClick();
        clickDialogButton("确定");
        waitFor(() -> "解绑成功".equals(toast()));
        assertEquals("立即绑定", text(account.getWindow().getDecorView(), R.id.tv_bind));
    }
}
