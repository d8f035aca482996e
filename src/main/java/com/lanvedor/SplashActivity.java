/*
 * Runs the launch screen. It first asks for storage and phone-state permissions without waiting
 * for the answer. It then shows either a four-page guide banner or a four-second countdown splash
 * before opening LanveDorMainActivity. The stored launchVersion picks the path and is overwritten
 * with the current version on every launch. A push payload of type 5 or 6 bypasses both and opens
 * the main activity plus a routed page. The skip label, the countdown and the guide all end in
 * enterMainActivity, with isCancel keeping the timer from starting the main activity a second time
 * after a skip.
 */
package com.lanvedor;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lanvedor.service.global.prefs.GlobalPrefs;
import com.lanvedor.service.module.push.PushJson;
import com.qualerel.urlroute.Router;
import com.qualerel.utils.AppUtils;
import com.qualerel.utils.storage.SharedPreferencesHelper;
import com.qualerel.utils.ui.ToastUtils;

import d.a.c_2;

public class SplashActivity extends AppCompatActivity {
    /**
     * Requested together under request code 10, which onRequestPermissionsResult checks.
     */
    private static String[] permissions = { "android.permission.READ_EXTERNAL_STORAGE", 
        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE" };
    @BindView(R.id.iv_splash)
    public ImageView iv_splash;
    @BindView(R.id.tv_skip)
    public TextView tv_skip;
    /**
     * Set by skipSplash so that a later countdown finish or guide callback does not open the main
     * activity again.
     */
    public boolean isCancel;
    /**
     * Only created on the countdown path; stays null for the guide and push paths.
     */
    private CountDownTimer countDownTimer;

    public SplashActivity() {
        super();
        this.isCancel = false;
    }

    /**
     * When the c_2.a check passes, nothing is requested.
     */
    private void checkPermissions() {
        if(!c_2.a(((Context)this), SplashActivity.permissions)) {
            ActivityCompat.requestPermissions(this, SplashActivity.permissions, 10);
            return;
        }

        return;
    }

    /**
     * Finishing after startActivity removes the splash from the back stack, so Back does not
     * return to it.
     */
    private void enterMainActivity(boolean isCancel) {
        if(!isCancel) {
            this.startActivity(new Intent(((Context)this), LanveDorMainActivity.class));
            this.finish();
        }

        return;
    }

    /**
     * Fade and setExitTransition need API 21, so older devices navigate without the transition.
     */
    private void applyExitTransition() {
        if (Build.VERSION.SDK_INT < 21 ) {
            return;
        }
        Fade fade = new Fade();
        fade.setDuration(5000L);
        this.getWindow().setExitTransition(fade);
    }

    // Only a move from major version 1 to major version 2 counts as older (-1)
    public static int compareVersion(String version1, String version2) {
        // Only the first dot-separated part of each version is compared. For example, "1.5.0"
        // against "2.0.1" gives -1, "1.2" against "1.3" gives 1, "2.0" against "1.9" gives 1, and
        // equal strings give 0. split on a string without dots returns the whole string as part 0.
        int i = 0;
        if(version1.equals(version2)) {
            return i;
        }

        String[] parts1 = version1.split("\\.");
        version2 = version2.split("\\.")[0];
        if(TextUtils.equals("1", parts1[0]) && (TextUtils.equals("2", version2))) {
            return -1;
        }

        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_business_travel_splash);
        ButterKnife.bind(this);
        this.checkPermissions();
        SharedPreferencesHelper globalPrefs = GlobalPrefs.globalPrefs(((Context)this));
        String launchVersion = globalPrefs.getString("launchVersion", "");
        String appVersion = AppUtils.getVersionName(((Context)this));
        // The guide shows on a first launch (no stored version) or when the stored major is 1 and
        // the app's major is 2. For example, stored "1.4" with app "2.0" shows it, while stored
        // "2.0" with app "2.1" does not.
        boolean showGuide = TextUtils.isEmpty(launchVersion) || this.compareVersion(launchVersion, appVersion) < 0 ? true : false;
        // Written before the branch, so the guide appears only on the first launch after such an
        // upgrade.
        globalPrefs.putString("launchVersion", AppUtils.getVersionName(((Context)this)));
        globalPrefs.putBoolean("newUser", false);
        globalPrefs.commit();
        if(showGuide) {
            ViewStub viewStubGuide = ((ViewStub)this.findViewById(R.id.view_stub));
            View view = viewStubGuide.inflate();
            BGABanner banner = ((BGABanner)view.findViewById(R.id.banner_guide_foreground));
            banner.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, R.id.tv_guide_skip, new BGABanner.GuideDelegate() {
                @Override
                public void onClickEnterOrSkip() {
                    SplashActivity.this.applyExitTransition();
                    // The guide's enter and skip buttons share this path, and isCancel still
                    // blocks a second start after tv_skip was tapped.
                    SplashActivity.this.enterMainActivity(SplashActivity.this.isCancel);
                }
            });
            banner.setData(R.drawable.guide_page1, R.drawable.guide_page2, R.drawable.guide_page3, R.drawable.guide_page4);
        }
        else {
            Intent intent = this.getIntent();
            PushJson serializableExtra = (PushJson)intent.getSerializableExtra("xgPushJson");
            // Only push types "5" and "6" with a non-null payload skip the splash; any other
            // payload falls through to the countdown.
            if(serializableExtra != null && (TextUtils.equals(serializableExtra.sPushType, "5") || TextUtils.equals(serializableExtra.sPushType, "6"))) {
                this.startActivity(new Intent(this, LanveDorMainActivity.class));
                // The main activity is started first, so the routed page opens on top of it.
                Router.fromUrl(serializableExtra.sId).from(this);
                this.finish();
            }
            else {
                this.iv_splash.setImageResource(R.drawable.splash);
                // Runs for 4000 ms with a tick every 1000 ms.
                this.countDownTimer = new CountDownTimer(4000L, 1000){
                    @Override
                    public void onFinish() {
                        SplashActivity.this.applyExitTransition();
                        SplashActivity.this.enterMainActivity(SplashActivity.this.isCancel);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division floors the remaining time, e.g. 3999 ms shows 3 s.
                        SplashActivity.this.tv_skip.setText("跳过  " + millisUntilFinished / 1000 + " s");
                    }
                }.start();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
        super.onRequestPermissionsResult(requestCode, names, results);
        // Only the request from checkPermissions is checked; a toast appears when c_2.a rejects
        // the results, and the launch continues either way.
        if(requestCode == 10 && !c_2.a(results)) {
            ToastUtils.showToast("程序部分功能将不能正常运行", this);
        }

        return;
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that onFinish cannot call into a destroyed activity.
        if(this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick(R.id.tv_skip)
    public void skipSplash() {
        // The flag is set before navigating so the still-running timer's onFinish skips
        // enterMainActivity, while false is passed here so this call itself always proceeds.
        this.isCancel = true;
        this.enterMainActivity(false);
    }
}
