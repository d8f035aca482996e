/*
 * Runs a settings screen that binds its views, shows a loading indicator while it fetches upgrade
 * info, and fills in the version, notification and calendar-import rows. The upgrade response is
 * kept in upgradeInfo, written to HomepagePrefs and announced by a local broadcast. The version
 * row and its right icon later read that field to choose between an up-to-date notice and the
 * UpdateManager flow. Every bound view's tap goes through onViewClicked, which records a tracking
 * event and then opens account management, system settings, the dialer, the upgrade flow or a
 * sign-out confirmation. The calendar switch stores importCalendarSwitch on a shared profile, and
 * it is set to on only after a permission request and a positive calendar count.
 */
package com.lanvedor.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvedor.R;
import com.lanvedor.calendar.cache.JourneyCacheStore;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.global.entity.Profile;
import com.lanvedor.service.global.prefs.UserSession;
import com.lanvedor.service.global.store.ProfileStore;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.service.module.prefs.HomepagePrefs;
import com.lanvedor.service.module.update.DownloadCancelListener;
import com.lanvedor.service.module.update.UpdateInfoRepository;
import com.lanvedor.service.module.update.UpdateManager;
import com.lanvedor.service.module.update.entity.resbody.GetUpInfoResBody;
import com.lanvedor.widget.BTMineSettingItem;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.AppUtils;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.utils.string.BinaryFlagChecker;
import com.qualerel.widget.dialog.ConfirmDialog;
import com.lanvedor.util.CalendarEventLoader;
import com.lanvedor.util.TrackHelper;
import com.lanvedor.util.TripUtils;

public class LanveDorSettingActivity extends ActionBarActivity {
    @BindView(R.id.bsi_account_management)
    BTMineSettingItem bsiAccountManagement;
    @BindView(R.id.bsi_accept_notification)
    BTMineSettingItem bsiAcceptNotification;
    @BindView(R.id.bsi_version_info)
    BTMineSettingItem bsiVersionInfo;
    @BindView(R.id.bsi_contact_us)
    BTMineSettingItem bsiContactUs;
    @BindView(R.id.btn_sign_out)
    Button btnSignOut;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.switch_import_calendar)
    Switch switchImportCalendar;
    @BindView(R.id.ll_content)
    LinearLayout llContentLayout;
    @BindView(R.id.tv_contact_us_number)
    TextView tvContactUsNumber;
    @BindView(R.id.rl_contact_us)
    RelativeLayout rlContactUs;
    private View loadingView;
    /**
     * Null until the upgrade request succeeds with a body; showUpgradeDialog treats null the same
     * as already up to date.
     */
    private GetUpInfoResBody upgradeInfo;
    /**
     * Both fields are set when the activity is constructed; the calendar switch handlers change
     * this one profile instance and save it back through the same store.
     */
    private ProfileStore profileStore = new ProfileStore();
    private Profile profile = profileStore.load();
    /**
     * Created on the first upgrade attempt and reused for later taps.
     */
    private UpdateManager upgradeDialog;

    /**
     * The page event is sent after super, so it is recorded even though the activity is already
     * finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TripUtils.sendToPage(mActivity, "chl_sz", "返回");
    }

    private void setupActionBar() {
        setTitle("设置");
        setBackEnabled();
        setNavigationIcon(R.drawable.arrow_common_backwhite_rest);
    }

    private void findLoadingView() {
        loadingView = findViewById(R.id.loadingProgressbar);
    }

    /**
     * Hides the content and shows the spinner until one of the three callbacks restores them.
     * Business and network errors both fall back to the up-to-date tip and remove the stored
     * isNeedUpgrade flag, so HomepagePrefs no longer holds a pending upgrade from an earlier
     * check.
     */
    private void requestUpgradeInfo() {
        llContentLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        UpdateInfoRepository.getInstance().requestUpgradeInfo(mActivity, new ResponseCallback() {
            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                super.onBizError(jsonResponse, requestInfo);
                loadingView.setVisibility(View.GONE);
                llContentLayout.setVisibility(View.VISIBLE);
                bsiVersionInfo.setTips(String.format("已是最新版本%s", ""), false);
                HomepagePrefs.getPrefs().remove("isNeedUpgrade").commit();
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                super.onError(errorInfo, requestInfo);
                loadingView.setVisibility(View.GONE);
                llContentLayout.setVisibility(View.VISIBLE);
                bsiVersionInfo.setTips(String.format("已是最新版本%s", ""), false);
                HomepagePrefs.getPrefs().remove("isNeedUpgrade").commit();
            }

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                loadingView.setVisibility(View.GONE);
                llContentLayout.setVisibility(View.VISIBLE);
                // A null body restores the content but leaves the tip, the prefs and the broadcast
                // untouched.
                upgradeInfo = (GetUpInfoResBody) jsonResponse.getPreParseResponseBody();
                if (upgradeInfo != null) {
                    if (BinaryFlagChecker.isZero(upgradeInfo.isNeedUpgrade)) {
                        bsiVersionInfo.setTips(String.format("已是最新版本%s", ""), false);
                    } else {
                        // Shows, for example, V2.3.1 when latestVersionNum is 2.3.1, with the
                        // boolean argument set to true, unlike the up-to-date tip.
                        bsiVersionInfo.setTips(String.format("V%s%s", upgradeInfo.latestVersionNum, ""), true);
                    }
                    // Both keys are stored before the broadcast is sent, so receivers that read
                    // HomepagePrefs find the new URL and flag.
                    HomepagePrefs.getPrefs().put("upgrade_url", upgradeInfo.downloadUrl);
                    HomepagePrefs.getPrefs().put("isNeedUpgrade", upgradeInfo.isNeedUpgrade);
                    HomepagePrefs.getPrefs().apply();
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
                    Intent intent = new Intent();
                    intent.setAction("business_travel_update_version");
                    localBroadcastManager.sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * Loads its own profile from ProfileStore rather than using the field. The switch starts
     * checked only when importCalendarSwitch reads as one.
     */
    private void initViews() {
        Profile profile = new ProfileStore().load();
        switchImportCalendar.setChecked(BinaryFlagChecker.isOne(profile.importCalendarSwitch));
        tvVersion.setText(getString(R.string.app_version, AppUtils.getVersionName((Context) this)));
        // 检查是否已经开启通知权限
        if (NotificationManagerCompat.from(mActivity).areNotificationsEnabled()) {
            bsiAcceptNotification.setTips("如需关闭请在手机\"设置\"中处理", false);
            bsiAcceptNotification.setRightIvVisible(false);
            bsiAcceptNotification.setClickable(false);
        } else {
            bsiAcceptNotification.setTips("已关闭--去设置", false);
            bsiAcceptNotification.setRightIvVisible(true);
            bsiAcceptNotification.setClickable(true);
        }

        bsiVersionInfo.setOnRightIvClickListener(new BTMineSettingItem.OnRightIvClickListener() {
            @Override
            public void onRightIvClick() {
                showUpgradeDialog();
            }
        });

        bsiContactUs.setOnRightIvClickListener(new BTMineSettingItem.OnRightIvClickListener() {
            @Override
            public void onRightIvClick() {
                callCustomerService();
            }
        });

        // Sign-out and account management appear only when logged in, and this is checked once
        // during creation.
        btnSignOut.setVisibility(AccountPrefs.getInstance(this).isLoggedIn() ? View.VISIBLE : View.GONE);
        bsiAccountManagement.setVisibility(AccountPrefs.getInstance(this).isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    /**
     * Reached both from a tap on the version row and from its right icon. Cancelling the download
     * closes this screen through finish.
     */
    private void showUpgradeDialog() {
        // 当前未导入升级信息，或当前是最新版本
        if (null == upgradeInfo || BinaryFlagChecker.isZero(upgradeInfo.isNeedUpgrade)) {
            ConfirmDialog.createDialog(mActivity, "已是最新版本",
                    "知道了")
                    .show();
        } else {
            if (upgradeDialog == null) {
                upgradeDialog = new UpdateManager(mActivity);
            }
            upgradeDialog.setSuppressAdvert(true);
            upgradeDialog.checkUpgrade(upgradeInfo, new DownloadCancelListener() {
                @Override
                public void onCancel() {
                    finish();
                }
            });
        }
    }

    private void callCustomerService() {
        TripUtils.dialPhone(mActivity, "4000-000-000");
    }

    @Override
    protected String getTrackName() {
        return "chl_sz";
    }

    /**
     * ButterKnife.bind must come before the other steps because they read bound fields.
     * findLoadingView must come before requestUpgradeInfo, which toggles loadingView at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_travel_setting);
        ButterKnife.bind(this);
        setupActionBar();
        findLoadingView();
        requestUpgradeInfo();
        initViews();
    }

    /**
     * The switch's checked state has already flipped when this click runs, so isChecked gives the
     * position the user just chose.
     */
    @OnClick({R.id.bsi_account_management, R.id.bsi_accept_notification
            , R.id.bsi_version_info, R.id.bsi_contact_us
            , R.id.tv_contact_us_number, R.id.rl_contact_us
            , R.id.btn_sign_out, R.id.switch_import_calendar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bsi_account_management://账号管理
                TripUtils.sendToPage(mActivity, "chl_sz", "帐号管理");
                TripUtils.startActivity(mActivity, LanveDorAccountManagementActivity.class);
                break;
            case R.id.bsi_accept_notification://接收推送通知点击事件
                TripUtils.sendToPage(mActivity, "chl_sz", "开启接收通知");
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
                break;
            case R.id.switch_import_calendar://导入日历开关
                if (switchImportCalendar.isChecked()) {
                    TrackHelper.trackBusinessEvent(mActivity, "chl_sz", "导入日历", new String[]{"开启"});
                    // Turning on saves nothing here; the flag becomes 1 only in
                    // handleCalendarSwitchOn.
                    CalendarPermissions.requestCalendar(this);
                } else {
                    TrackHelper.trackBusinessEvent(mActivity, "chl_sz", "导入日历", new String[]{"关闭"});
                    // Turning off saves at once, with no permission check.
                    profile.importCalendarSwitch = "0";//导入日历开关
                    profileStore.save(profile);
                }
                break;
            case R.id.bsi_version_info://最新版本
                TripUtils.sendToPage(mActivity, "chl_sz", "最新版本");
                showUpgradeDialog();
                break;
            case R.id.bsi_contact_us://联系我们
            case R.id.rl_contact_us:
            case R.id.tv_contact_us_number:
                TripUtils.sendToPage(mActivity, "chl_sz", "联系我们");
                callCustomerService();
                break;
            case R.id.btn_sign_out://退出登录
                TripUtils.sendToPage(mActivity, "chl_sz", "退出登录");
                // Only the confirm button gets a listener. On confirm, logout, the calendar cache
                // clear and the logout broadcast run before the screen closes.
                ConfirmDialog.createDialog(mActivity, "确认退出登录？", "取消", "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserSession.logout(mActivity);
                        // 清理日历缓存
                        new JourneyCacheStore(mActivity).clear();
                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
                        Intent intent = new Intent();
                        intent.setAction("business_travel_logout");
                        localBroadcastManager.sendBroadcast(intent);
                        finish();
                    }
                }).show();

                break;
            default:
                break;
        }
    }

    /**
     * Calendar permission results go to CalendarPermissions after the default handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CalendarPermissions.handleCalendarResult(this, requestCode, grantResults);
    }

    /**
     * Not called within this class. It sets the flag to 1 and saves only when at least one
     * calendar is found; with zero it shows the tip, which unchecks the switch.
     */
    void handleCalendarSwitchOn() {
        if (CalendarEventLoader.getInstance().getCalendarCount(mActivity) > 0) {
            profile.importCalendarSwitch = "1";
            profileStore.save(profile);
        } else {
            showCalendarPermissionTip();
        }
    }

    void runCallback(d.a.b_2 permissionCallback) {
        permissionCallback.a();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9999 opens the dialog; other results get just the default handling.
        if (requestCode == 9999) {
            TripUtils.showMonthFreeDialog(mActivity);
        }
    }

    /**
     * Unchecks the switch so it matches the stored flag, which this method does not change.
     */
    private void showCalendarPermissionTip() {
        ToastUtils.showToast("读取日历权限未开启,程序将无法导入您的日历内容", mActivity);
        switchImportCalendar.setChecked(false);
    }

    /**
     * Uses the same tip as the zero-calendar case.
     */
    void onCalendarPermissionDenied() {
        showCalendarPermissionTip();
    }

    /**
     * Runs the back handling, with its tracking event, before the base navigation handling.
     */
    @Override
    protected void onNavigationClick() {
        onBackPressed();
        super.onNavigationClick();
    }
}
