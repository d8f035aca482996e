/*
 * Runs the app's main screen: a three-page pager kept in step with a bottom navigation bar, a left
 * drawer that picks the trip state shown on the first page, and a floating button whose long press
 * records speech. onCreate binds the views and then sets up listeners, the speech recognizer, the
 * pager, the loading dialog and the account, before asking for update info and location. onResume
 * fetches the remote config each time and pushes it into the trip and me pages, falling back to
 * the stored copy on any failure. A press on the main button starts a 600 ms timer; if it fires,
 * recognition starts, and the final result opens QuickRecActivity with the text and duration
 * unless the user dragged upward to cancel. Results from that screen and from the login screens
 * come back through onActivityResult, which refreshes or re-targets the trip page.
 */
package com.lanvedor;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvedor.adapter.MainPagerAdapter;
import com.lanvedor.adapter.TripCountAdapter;
import com.lanvedor.dialog.ProgressDialog;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.entity.obj.LanveDorConfigObj;
import com.lanvedor.entity.obj.MyTripCountObj;
import com.lanvedor.entity.reqbody.GetConfigReqBody;
import com.lanvedor.entity.resbody.GetConfigResBody;
import com.lanvedor.journeylist.JourneyListActivity;
import com.lanvedor.me.LoginActivity;
import com.lanvedor.me.MinePageFragment;
import com.lanvedor.module.location.LocationCallback;
import com.lanvedor.module.location.LocationClient;
import com.lanvedor.module.location.entity.PlaceInfo;
import com.lanvedor.service.component.activity.BaseActivity;
import com.lanvedor.service.module.account.AccountGuard;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.service.module.prefs.HomepagePrefs;
import com.lanvedor.service.module.update.DownloadCancelListener;
import com.lanvedor.service.module.update.DialogQueue;
import com.lanvedor.service.module.update.UpdateInfoRepository;
import com.lanvedor.service.module.update.UpdateManager;
import com.lanvedor.service.module.update.entity.resbody.GetUpInfoResBody;
import com.lanvedor.trip.QuickRecActivity;
import com.lanvedor.trip.TripFragment;
import com.lanvedor.util.BehaviorReporter;
import com.lanvedor.util.BottomNavigationHelper;
import com.lanvedor.util.JsonWordParser;
import com.lanvedor.util.StoragePathUtils;
import com.lanvedor.util.TrackHelper;
import com.lanvedor.util.TripUtils;
import com.lanvedor.widget.BusinessTripDialog;
import com.lanvedor.widget.MultiFloatingButton;
import com.lanvedor.widget.TripStateView.TripState;
import com.lanvedor.widget.autoScrollViewPager.NoScrollViewPager;
import com.lanvedor.widget.waveLineView.WaveLineView;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.location.FailInfo;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.TrackAgent;
import com.qualerel.utils.ui.DensityUtils;
import com.qualerel.utils.ui.ToastUtils;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 商旅主页
 */
public class LanveDorMainActivity extends BaseActivity implements LocationCallback {

    /**
     * Both location permissions are checked and requested as one group, and the answer returns to
     * onRequestPermissionsResult under request code 20.
     */
    private static final String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Page 0 holds the TripFragment and page 2 the MinePageFragment, as the casts elsewhere show;
     * page 1 is the calendar. navigationListener and onPageSelected keep this pager and the bottom
     * bar on the same page.
     */
    @BindView(R.id.vp_main)
    NoScrollViewPager vpMain;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    //Rl_左边导航抽屉栏---------------------
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    /**
     * initListeners gives this panel a touch listener that consumes every touch, so presses inside
     * the open drawer never fall through to the views behind it.
     */
    @BindView(R.id.ll_drawer)
    LinearLayout llDrawer;
    /**
     * Holds three rows whose positions 0, 1 and 2 select the PREPARE, COMPLETE and CANCEL trip
     * states for the trip page.
     */
    @BindView(R.id.lv_myTrip)
    ListView lvMyTrip;
    @BindView(R.id.tv_lineList)
    TextView tvLineList;
    //RL_底部------------------------------
    @BindView(R.id.multiFloatingButton)
    MultiFloatingButton multiFloatingButton;
    /**
     * Cached outcome of the microphone check. Once it is true, the long-press timer skips the
     * probe in isHasPermission. checkRecordPermission sets it, onRecordPermissionDenied clears it,
     * and the timer itself may set it.
     */
    public boolean canRecord;
    //Rl_语音录音动画
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    /**
     * Overlay shown while a recording is in progress. showVoiceToast switches it between VISIBLE
     * and INVISIBLE, so it keeps its layout space while hidden.
     */
    @BindView(R.id.rl_voiceToast)
    RelativeLayout rlVoiceToast;
    /**
     * Wave animation whose height follows the recognizer's volume. It starts when the long-press
     * timer fires and stops on release, on the final result or on an error. It also follows the
     * activity's resume, pause and destroy callbacks.
     */
    @BindView(R.id.voiceWave)
    WaveLineView voiceWave;

    /**
     * These constants match the page positions passed to vpMain.setCurrentItem.
     */
    public final static int NAVIGATION_TRIP = 0x00;
    public final static int NAVIGATION_CALENDAR = 0x01;
    public final static int NAVIGATION_ME = 0x02;
    /**
     * Request codes checked in onActivityResult. MOVE, UPDATE, CREATE and NOTIFY_TIME all refresh
     * the trip list. The LOGIN_FOR_* codes resume whatever action first needed the login.
     */
    public static final int REQUEST_CODE_MOVE_TRIP = 1001;
    public static final int REQUEST_CODE_UPDATE_TRIP = 1002;
    public static final int REQUEST_CODE_CREATE_TRIP = 1003;
    public static final int REQUEST_CODE_LOGIN_FOR_CREATE = 1004;
    public static final int REQUEST_CODE_NOTIFY_TIME = 1005;
    public static final int REQUEST_CODE_LOGIN_FOR_DRAWER = 1006;
    public static final int REQUEST_CODE_LOGIN_FOR_JOURNEY_LIST = 1007;

    /**
     * Adapter for the drawer's state list. It also holds the red-dot flag for the completed row,
     * so setRedDotVisible needs initMyTripList to have run.
     */
    private TripCountAdapter myTripAdapter;
    /**
     * Every method that needs a page's fragment gets it from this adapter through instantiateItem,
     * passing the page position.
     */
    private MainPagerAdapter pagerAdapter;
    private FloatingActionButton mainFab;
    /**
     * Created once in initLoadingDialog; showLoadingDialog shows and dismisses this same instance.
     */
    private ProgressDialog loadingDialog;
    /**
     * Obtained in initAccount and released in onDestroy, where a null check covers the case that
     * initAccount never ran.
     */
    private AccountGuard accountManager;
    /**
     * Created on the first successful update response and reused by later checks.
     */
    private UpdateManager updateManager;

    /**
     * The press position is used to detect the cancel drag; longPressFired, set when the long-press
     * timer runs out, tells a long press from a click.
     */
    private float touchDownX;
    private float touchDownY;
    private boolean longPressFired;
    /**
     * Copied from the hasVoice extra that trip screens return. While it is true, showMultiBtn, or
     * dismissing the add guide, can show the long-press guide. It is cleared at that point, so
     * each returned true leads to that guide at most once.
     */
    private boolean hasVoice;


    /**
     * The last config parsed from a server response. It stays null until a response carries a
     * non-empty publicStatic, and while it is null applyConfig loads the locally stored config.
     */
    private LanveDorConfigObj config;

    /**
     * 应用配置
     */
    private void applyConfig(LanveDorConfigObj config) {
        // A null argument is the fallback that every failure path of requestConfig uses: the
        // stored config is loaded and applied in its place.
        if (config == null) {
            config = TripUtils.loadConfig(mActivity);
        }
        // The casts depend on the adapter's page order: position 0 must be the trip page and
        // position 2 the me page.
        TripFragment tripFragment = (TripFragment) pagerAdapter.instantiateItem(vpMain, 0);
        MinePageFragment mineFragment = (MinePageFragment) pagerAdapter.instantiateItem(vpMain, 2);
        // An answer can come before the pager's first layout: commit the pages so they have views.
        pagerAdapter.finishUpdate(vpMain);
        tripFragment.updateConfig(config);
        mineFragment.showConfigType(config.advice);
        // The floating button's menu items are set only when the config has a journeyBook.
        // journeyItem is read together with it.
        if (config.journeyBook != null) {
            multiFloatingButton.setItems(config.journeyBook.data, config.journeyItem.data);
        }
    }

    private void showVoiceToast(boolean isShow) {
        rlVoiceToast.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 请求定位权限
     */
    private void requestLocationPermission() {
        // If both permissions are already held, location starts at once. Otherwise the system
        // dialog's answer returns under code 20, and location starts there only if every
        // permission was granted.
        if (PermissionUtils.hasSelfPermissions(this, locationPermissions)) {
            // 已经拥有权限
            LocationClient.getDefault().startLocation();
        } else {
            // 未拥有权限
            ActivityCompat.requestPermissions(this, locationPermissions, 20);
        }
    }

    /**
     * 初始化账户
     */
    private void initAccount() {
        // checkLoginStatus runs before the stored login flag is read. The behavior report goes out
        // only for a user who is already logged in.
        accountManager = AccountGuard.getInstance(this);
        accountManager.checkLoginStatus();
        boolean isLoggedIn = AccountPrefs.getInstance(this).isLoggedIn();
        if (isLoggedIn) {
            BehaviorReporter.reportBehavior(this, "1");
        }
    }

    /**
     * 请求商旅配置
     */
    private void requestConfig() {
        // Called from every onResume, so the config is fetched again each time the screen comes
        // back to the foreground. Every outcome ends in applyConfig.
        GetConfigReqBody reqBody = new GetConfigReqBody();
        sendRequest(RequestFactory.create(
                new GatewayRequest(JourneyApi.COMMON_CONFIG), reqBody, GetConfigResBody.class),
                new ResponseCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                try {
                    // A missing response or body keeps the stored config.
                    if (jsonResponse == null || jsonResponse.getPreParseResponseBody() == null) {
                        // 返回为空，使用原配置
                        applyConfig(null);
                        return;
                    }
                    GetConfigResBody resBody = (GetConfigResBody) jsonResponse.getPreParseResponseBody();
                    // The raw JSON is saved only when it differs from the stored copy, and is then
                    // parsed into config. If publicStatic is empty, config keeps its earlier
                    // value. That value may be null, in which case applyConfig uses the stored
                    // copy.
                    if (!TextUtils.isEmpty(resBody.publicStatic)) {
                        // 原配置与返回不同，保存
                        if (!resBody.publicStatic.equals(TripUtils.getConfigJson(getBaseContext()))) {
                            TripUtils.saveConfig(mActivity, resBody.publicStatic);
                        }
                        config = JsonHelper.getInstance().fromJson(resBody.publicStatic, LanveDorConfigObj.class);
                    }
                    applyConfig(config);
                } catch (Exception e) {
                    e.printStackTrace();
                    applyConfig(null);
                }
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // Business errors and network errors alike fall back to the stored config.
                applyConfig(null);
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                applyConfig(null);
            }
        });

    }


    //------------------------------------------------------------------------------
    //--------------------------------触摸监听器------------------------------------
    //------------------------------------------------------------------------------
    private void initListeners() {
        BottomNavigationHelper.disableShiftingMode(navigation);
        navigation.setOnNavigationItemSelectedListener(navigationListener);
        // Returning true consumes every touch on the drawer panel, so none of them reach the pager
        // behind it.
        llDrawer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mainFab = multiFloatingButton.getMainFab();
        // Handles raw touches on the main button to tell a click from a long press. DOWN records
        // the position and starts the 600 ms timer. UP either passes the touch on as a click or
        // ends the recording.
        mainFab.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //未登录，跳转到登录界面
                        if (!AccountPrefs.getInstance(mActivity).isLoggedIn()) {
                            // This press only opens the login screen, so its release is no click.
                            longPressFired = true;
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            startActivity(intent);
                            return false;
                        }
                        // Raw screen coordinates are stored so the cancel-drag check on release
                        // compares like with like.
                        touchDownX = event.getRawX();
                        touchDownY = event.getRawY();
                        longPressFired = false;
                        // If the menu is already expanded, no timer starts, so a press on it can
                        // only be a click.
                        if (!multiFloatingButton.isExpanded()) {
                            longPressTimer.start();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release after the 600 ms long-press timer has fired ends a voice
                        // recording; an earlier one is a click, and the pending timer is
                        // cancelled so recording never starts.
                        boolean longPress = longPressFired;
                        //按下时间较短或按钮已展开时按点击处理
                        if (!longPress || multiFloatingButton.isExpanded()) {
                            // The listener consumes every event, so performClick is what lets the
                            // button's own click handling run.
                            v.performClick();
                            longPressTimer.cancel();
                        } else {
                            voiceWave.stopAnim();
                            // Example: if 50 dp is 150 px on a 3x screen, a release 200 px above
                            // the press and 40 px to the side cancels the recording. A release 200
                            // px to the side and 180 px up does not cancel, because the vertical
                            // move must also be larger than the horizontal one.
                            float diffVertical = Math.abs(event.getRawY() - touchDownY);
                            float diffHorizontal = Math.abs(event.getRawX() - touchDownX);
                            //纵向滑动超过50dp且大于横向滑动时取消语音
                            cancelVoice = diffVertical > DensityUtils.dp2px(mActivity, 50)
                                    && diffVertical > diffHorizontal;
                            if (cancelVoice) {
                                showVoiceToast(false);
                                voiceDuration = 0L;
                                voiceText = "";
                                // On cancel, the recording saved at the path set in
                                // initSpeechRecognizer is deleted, along with the text and
                                // duration.
                                File recordFile = new File(StoragePathUtils.getStoragePath(mActivity,
                                        "/business_trip.wav"));
                                if (recordFile.exists()) {
                                    recordFile.delete();
                                }
                            }
                            // When recognizerListener.onResult gets the final result, it checks
                            // cancelVoice to decide whether the record screen opens.
                            if (speechRecognizer != null) {
                                speechRecognizer.stopListening();
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Every event on the main button is consumed.
                return true;
            }
        });
    }
    //bottom Navigation
    private BottomNavigationView.OnNavigationItemSelectedListener
            navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Each item only moves the pager. onPageSelected then does the per-page setup for the
            // drawer, the floating button and tracking.
            switch (item.getItemId()) {
                case R.id.navigation_trip:
                    vpMain.setCurrentItem(0);
                    return true;
                case R.id.navigation_calendar:
                    vpMain.setCurrentItem(1);
                    return true;
                case R.id.navigation_me:
                    vpMain.setCurrentItem(2);
                    return true;
            }
            // An unknown item is reported as not selected.
            return false;
        }
    };

    //------------------------------------------------------------------------------
    //--------------------------------录音------------------------------------------
    //------------------------------------------------------------------------------

    private TripState tripState = TripState.PREPARE;
    // 语音听写对象
    private SpeechRecognizer speechRecognizer;
    // 语音听写结果
    private String voiceText = "";
    /**
     * Text of the last finished recognition. It is copied from voiceText when the final result
     * arrives and passed on as voiceDesc.
     */
    private String voiceResult;
    // 取消语音
    private boolean cancelVoice = false;
    // 0代表未说话，大于0则为说话的时间
    long voiceDuration = 0;
    // 开始说话时间戳
    long speechStartTime = 0;

    /**
     * Fires once, 600 ms after the press; the 100 ms ticks do nothing. onFinish marks the press as
     * long, probes the microphone if no earlier check passed, and then either starts recognition
     * or asks for the audio permission.
     */
    private CountDownTimer longPressTimer = new CountDownTimer(600, 100) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            longPressFired = true;
            // The probe opens and closes a real recorder, so it runs only while canRecord is still
            // false.
            if (!canRecord) {
                canRecord = isHasPermission();
            }
            if (canRecord) {
                // If no recognizer was created, the press still counts as long, so the release
                // skips the click but nothing is recorded.
                if (speechRecognizer == null) {
                    return;
                }
                showVoiceToast(true);
                voiceWave.setVisibility(View.VISIBLE);
                voiceWave.setBackgroundColor(0);
                voiceWave.startAnim();
                //开始识别,并设置监听器
                speechRecognizer.startListening(recognizerListener);
                // Sets the same trip flag that showOperateGuide sets for the long-press guide.
                TripUtils.setTripFlag(mActivity, true);
                // The page-view tag follows the current page: chl_xcy for the trip page, chl_rl
                // for the calendar and empty for the me page.
                TrackHelper.trackPageView(mActivity, vpMain.getCurrentItem() == 0 ? "chl_xcy"
                        : (vpMain.getCurrentItem() == 1 ? "chl_rl" : ""), "长按语音");
            } else {
                checkAudioPermission();
            }
        }
    };

    /**
     * Receives the speech engine's callbacks for the session started by longPressTimer. Partial
     * texts collect in voiceText until the result flagged as last.
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            voiceWave.setVolume(i);
        }

        @Override
        public void onBeginOfSpeech() {
            // Timing starts when speech begins, not when the button was pressed, so silence before
            // speaking is not counted.
            voiceDuration = 0;
            speechStartTime = System.currentTimeMillis();
        }

        @Override
        public void onEndOfSpeech() {
            voiceWave.setVolume(0);
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            // Each result's words are appended. The flag b marks the last result, and only then
            // does the session finish.
            voiceText += JsonWordParser.extractWords(recognizerResult.getResultString());
            if (b) {
                //关闭麦克风
                if (speechRecognizer != null) {
                    speechRecognizer.stopListening();
                }
                //结束语音
                long speechEndTime = System.currentTimeMillis();
                // Example: if speech began at 10 000 ms and the last result came at 13 500 ms,
                // voiceDuration is 3 500 and voiceSecond is sent as 3 after integer division by
                // 1000. If speechStartTime is 0, the duration is 0.
                voiceDuration = speechStartTime != 0
                        ? (speechEndTime - speechStartTime) : 0;
                voiceWave.stopAnim();
                showVoiceToast(false);
                voiceResult = voiceText;
                voiceText = "";
                // A cancelled session throws away the text and the saved file instead of opening
                // the record screen.
                if (cancelVoice) {
                    voiceDuration = 0;
                    voiceText = "";
                    File recordFile = new File(StoragePathUtils.getStoragePath(mActivity,
                            "/business_trip.wav"));
                    if (recordFile.exists()) {
                        recordFile.delete();
                    }
                } else {
                    Intent intent = new Intent(mActivity, QuickRecActivity.class);
                    Bundle bundle;
                    // On the calendar page the bundle comes from the floating button's
                    // getBundleWithTime; other pages start from an empty bundle.
                    if (vpMain.getCurrentItem() == 1) {
                        bundle= multiFloatingButton.getBundleWithTime();
                    } else bundle = new Bundle();
                    bundle.putString("voiceDesc", voiceResult);
                    bundle.putString("voiceSecond", "" + voiceDuration / 1000);
                    intent.putExtras(bundle);
                    // The record screen's result returns as REQUEST_CODE_CREATE_TRIP, and
                    // onActivityResult then refreshes the trip list.
                    mActivity.startActivityForResult(intent,
                            REQUEST_CODE_CREATE_TRIP);
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // An error drops the partial text, stops listening and hides the overlay; no screen is
            // opened.
            voiceText = "";
            if (speechRecognizer != null) {
                speechRecognizer.stopListening();
            }
            voiceWave.stopAnim();
            showVoiceToast(false);
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    private void initSpeechRecognizer() {
        // Creation can return null. In that case a toast is shown, and every later long press
        // starts nothing.
        speechRecognizer = SpeechRecognizer.createRecognizer(mActivity, null);
        if (speechRecognizer == null) {
            ToastUtils.show("\u521d\u59cb\u5316\u8bed\u97f3\u5931\u8d25", mActivity);
        } else {
            // 设置参数
            // 设置听写引擎
            speechRecognizer.setParameter("engine_type", "cloud");
            speechRecognizer.setParameter("domain", "iat");
            // 设置语言
            speechRecognizer.setParameter("language", "zh_cn");
            // 设置语言区域
            speechRecognizer.setParameter("accent", "mandarin ");
            speechRecognizer.setParameter("asr_ptt", "1");
            speechRecognizer.setParameter("vad_enable", "1");
            // 设置开始说话超时时间
            speechRecognizer.setParameter("vad_bos", "5000");
            // 设置结束说话超时时间
            speechRecognizer.setParameter("vad_eos", "5000");
            // 设置音频保存格式与路径
            speechRecognizer.setParameter("audio_format", "wav");
            // The audio is saved to the same file that both cancel paths delete.
            speechRecognizer.setParameter("asr_audio_path",
                    StoragePathUtils.getStoragePath(mActivity, "/business_trip.wav"));
        }
    }

    private void initLoadingDialog() {
        // The dialog cannot be cancelled in the usual way. The key listener dismisses it on Back
        // and consumes every key, so Back is the only key that closes it.
        loadingDialog = new ProgressDialog(mActivity);
        loadingDialog.setMessage("\u52aa\u529b\u52a0\u8f7d\u4e2d...");
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });
    }

    private void initViewPager() {
        // There are three pages, so an offscreen limit of 2 keeps every page attached whichever
        // one is shown.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        vpMain.setAdapter(pagerAdapter);
        vpMain.setNoScroll(false);
        vpMain.setOffscreenPageLimit(2);
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each page sets the matching bottom item, the drawer lock, whether the floating
                // button shows, and the tracking tag.
                switch (i) {
                    case 0: {
                        navigation.setSelectedItemId(R.id.navigation_trip);
                        TripFragment tripFragment = (TripFragment) pagerAdapter.
                                instantiateItem(vpMain, 0);
                        boolean isLoggedIn = AccountPrefs.getInstance(mActivity).isLoggedIn();
                        // On the trip page the drawer unlocks only for a logged-in user. The
                        // floating button shows only when the user is logged in, the trip page is
                        // in PREPARE and it has journeys.
                        setDrawerEnable(isLoggedIn);
                        showMultiBtn(isLoggedIn && tripFragment.getTripState().
                                equals(TripState.PREPARE) && tripFragment.hasJourneys());
                        multiFloatingButton.setTrackAction("chl_xcy");
                        TrackHelper.trackBusinessEvent(mActivity, "chl_xcy", "底栏", new String[]{"行程"});
                    }
                    break;
                    case 1:
                        navigation.setSelectedItemId(R.id.navigation_calendar);
                        // The calendar page locks the drawer closed and always shows the floating
                        // button.
                        setDrawerEnable(false);
                        showMultiBtn(true);
                        multiFloatingButton.setTrackAction("chl_rl");
                        TrackHelper.trackBusinessEvent(mActivity, "chl_xcy", "底栏", new String[]{"日历"});
                        break;
                    case 2:
                        navigation.setSelectedItemId(R.id.navigation_me);
                        // The me page locks the drawer and hides the floating button.
                        setDrawerEnable(false);
                        showMultiBtn(false);
                        TrackHelper.trackBusinessEvent(mActivity, "chl_xcy", "底栏", new String[]{"我的"});
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void startLocation2() {
        // Starts a location request that reports to this activity's LocationCallback methods,
        // which do nothing with the result.
        LocationClient.getDefault().startLocation(this);
    }

    private void setupWindowTransition() {
        // Window transitions exist from Lollipop on. The enter fade is set to 10 000 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Fade fade = new Fade();
            fade.setDuration(10000);
            getWindow().setEnterTransition(fade);
        }
    }


    private void initMyTripList() {
        String[] counts = {"\u5f85\u529e", "\u5df2\u5b8c\u6210", "\u5df2\u53d6\u6d88"};
        ArrayList<MyTripCountObj> countList = new ArrayList<>();
        // The three rows start with empty counts.
        countList.add(new MyTripCountObj(counts[0], ""));
        countList.add(new MyTripCountObj(counts[1], ""));
        countList.add(new MyTripCountObj(counts[2], ""));
        myTripAdapter = new TripCountAdapter(mActivity, countList);
        lvMyTrip.setAdapter(myTripAdapter);
        //完成数红点显示
        myTripAdapter.setCompletedVisible("done".equals(TripUtils.getGuideState(mActivity))
                && "-1".equals(TripUtils.getHintState(mActivity)));
        lvMyTrip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0, 1 and 2 map to PREPARE, COMPLETE and CANCEL, and any other position
                // falls back to PREPARE. The choice is kept in tripState so that a login started
                // below can apply it later in onActivityResult.
                tripState = position == 0 ? TripState.PREPARE :
                        (position == 1 ? TripState.COMPLETE :
                                (position == 2 ? TripState.CANCEL : TripState.PREPARE));
                TrackHelper.trackBusinessEvent(mActivity, "chl_xcy", "行程状态", new String[]{tripState.getLabel()});
                // Tapping the completed row while its red dot shows marks the hint as done and
                // clears the dot in both the drawer and the trip page.
                if (myTripAdapter.isCompletedVisible() && position == 1) {
                    TripUtils.markHintDone(mActivity);
                    myTripAdapter.setCompletedVisible(false);
                    TripFragment tripFragment = (TripFragment) pagerAdapter
                            .instantiateItem(vpMain, 0);
                    tripFragment.setCompletedVisible(false);
                }
                boolean isLoggedIn = AccountPrefs.getInstance(mActivity).isLoggedIn();
                if (isLoggedIn) {
                    TripFragment tripFragment = (TripFragment) pagerAdapter
                            .instantiateItem(vpMain, 0);
                    tripFragment.switchState(tripState, null);
                    closeDrawer();
                } else {
                    // A logged-out user logs in first, and REQUEST_CODE_LOGIN_FOR_DRAWER then
                    // switches to the saved state.
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_LOGIN_FOR_DRAWER);
                }
            }
        });
        tvLineList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer closes before anything else. The journey list then opens directly, or
                // after a login through REQUEST_CODE_LOGIN_FOR_JOURNEY_LIST.
                closeDrawer();
                boolean isLoggedIn = AccountPrefs.getInstance(mActivity).isLoggedIn();
                if (!isLoggedIn) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    mActivity.startActivityForResult(intent, REQUEST_CODE_LOGIN_FOR_JOURNEY_LIST);
                } else {
                    Intent intent = new Intent(mActivity, JourneyListActivity.class);
                    startActivity(intent);
                }
                TrackHelper.trackPageView(mActivity, "chl_xcy", "行前清单");
            }
        });
    }

    /**
     * 检查录音权限
     */
    void checkRecordPermission() {
        // 检测录音权限
        boolean hasPermission = isHasPermission();
        // Both outcomes go on to request the location permission, so that request follows the
        // audio check whatever its result.
        if (!hasPermission) {
            // 没有权限
            onRecordPermissionDenied();
        } else {
            // 拥有权限
            canRecord = true;
            // The wave view gets a white background and is shown as soon as recording is allowed.
            voiceWave.setBackgroundColor(getResources().getColor(R.color.main_white));
            voiceWave.setVisibility(View.VISIBLE);
            requestLocationPermission();
        }
    }

    /**
     * 继续权限请求
     */
    void runCallback(PermissionRequest request) {
        // Lets a pending permission request go ahead to the system prompt.
        request.proceed();
    }

    /**
     * 录音权限拒绝
     */
    void onRecordPermissionDenied() {
        // Clearing canRecord makes the next long press probe the microphone again.
        canRecord = false;
        ToastUtils.show("\u60a8\u53ef\u4ee5\u5728\u8bbe\u7f6e\u4e2d\u624b\u52a8\u5f00\u542f\u5f55\u97f3\u6743\u9650", getBaseContext());
        requestLocationPermission();
    }

    /**
     * 显示权限提示
     */
    void showPermissionHint() {
        // Shows the same toast as onRecordPermissionDenied, but leaves canRecord alone and
        // requests nothing.
        ToastUtils.show("\u60a8\u53ef\u4ee5\u5728\u8bbe\u7f6e\u4e2d\u624b\u52a8\u5f00\u542f\u5f55\u97f3\u6743\u9650", getBaseContext());
    }


    /**
     * Recorder settings used only by the probe in isHasPermission: microphone source, 44 100 Hz,
     * stereo, 16-bit PCM.
     */
    private int audioSource = MediaRecorder.AudioSource.MIC;
    // 音频采样率
    private int sampleRate = 44100;
    // 设置音频的录制的声道CHANNEL_IN_STEREO为双声道，CHANNEL_IN_MONO为单声道
    private int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    // 音频数据格式:PCM 16位每个样本
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private int bufferSize = 0;

    /**
     * Tests audio access by actually starting a recorder. If it does not reach the recording
     * state, access counts as denied. The recorder is released on both paths, so the microphone is
     * free again for the speech engine.
     */
    public boolean isHasPermission() {
        bufferSize = 0;
        // bufferSize is the smallest buffer the platform reports for these settings.
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig,
                audioFormat, bufferSize);
        try {
            // startRecording throws IllegalStateException on a recorder that did not initialize.
            // The exception is only logged, and the state check below gives the answer.
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.release();
            return false;
        } else {
            audioRecord.stop();
            audioRecord.release();
            return true;
        }
    }

    //------------------------------------------------------------------------------
    //--------------------------------public 方法------------------------------------
    //------------------------------------------------------------------------------

    public int getCurrentItem() {
        return vpMain.getCurrentItem();
    }

    /**
     * Reads the trip page's state through the adapter, whichever page is currently shown.
     */
    public TripState getCurrentTripState() {
        TripFragment tripFragment = (TripFragment) pagerAdapter.
                instantiateItem(vpMain, 0);
        return tripFragment.getTripState();
    }

    /**
     * 获取最新版本
     */
    public void getLastVersion() {
        // Called once from onCreate. On success it stores the download URL and the need-upgrade
        // flag, announces the change with a local broadcast, queues a dialog key and passes the
        // info to UpdateManager.
        UpdateInfoRepository.getInstance().requestUpgradeInfo(mActivity, new ResponseCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                GetUpInfoResBody resBody = jsonResponse.
                        getResponseBody(GetUpInfoResBody.class);
                if (resBody != null) {
                    // Both values are written by the single commit that follows.
                    HomepagePrefs.getPrefs().put("upgrade_url", resBody.downloadUrl);
                    HomepagePrefs.getPrefs().put("isNeedUpgrade", resBody.isNeedUpgrade);
                    HomepagePrefs.getPrefs().commit();
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.
                            getInstance(mActivity);
                    Intent broadIntent = new Intent();
                    broadIntent.setAction("business_travel_update_version");
                    localBroadcastManager.sendBroadcast(broadIntent);
                    DialogQueue.getInstance().enqueue("updateadv");
                    // The manager is reused across checks and created on first use.
                    if (updateManager == null) {
                        updateManager = new UpdateManager(mActivity);
                    }
                    updateManager.setSuppressAdvert(false);
                    updateManager.checkUpgrade(resBody, new DownloadCancelListener() {
                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                // On any failure the stored need-upgrade flag is removed, so no value from an
                // earlier check remains.
                super.onBizError(response, requestInfo);
                HomepagePrefs.getPrefs().remove("isNeedUpgrade").apply();
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                super.onError(errorInfo, requestInfo);
                HomepagePrefs.getPrefs().remove("isNeedUpgrade").apply();
            }
        });
    }

    public MultiFloatingButton getMultiBtn() {
        return multiFloatingButton;
    }


    /**
     * Guides appear only when the button is shown on the trip page. The add guide comes first
     * while its flag is unset. Otherwise the long-press guide shows, but only after a trip screen
     * returned hasVoice, and clearing hasVoice limits that to once.
     */
    public void showMultiBtn(boolean isShow) {
        multiFloatingButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow && vpMain.getCurrentItem() == 0) {
            if (TripUtils.isTripFlagUnset(mActivity, false)) {
                showOperateGuide(false);
            } else if (TripUtils.isTripFlagUnset(mActivity, true) && hasVoice) {
                hasVoice = false;
                showOperateGuide(true);
            }
        }
    }

    /**
     * Shows a full-screen guide that cannot be dismissed from outside, and marks that guide's flag
     * as soon as it is shown. Tapping the icon closes it. From the add guide, the tap can go
     * straight on to the long-press guide under the same conditions as showMultiBtn.
     */
    public void showOperateGuide(final boolean longPress) {
        final BusinessTripDialog dialog = new BusinessTripDialog(mActivity, true);

        View guideView = View.inflate(mActivity, R.layout.operate_guide_layout, null);
        ImageView imgIcon = (ImageView) guideView.findViewById(R.id.iv_operate_type);
        imgIcon.setImageResource(longPress ? R.drawable.icon_long_click_operate_guide : R.drawable.icon_add_operate_guide);
        imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!longPress && TripUtils.isTripFlagUnset(mActivity, true) && hasVoice) {
                    hasVoice = false;
                    showOperateGuide(true);
                }
            }
        });
        dialog.addView(guideView,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT))
                .setDismissible(false).show();
        // The flag is set as soon as the guide is shown, before the user has tapped it.
        TripUtils.setTripFlag(mActivity, longPress);
    }


    public void openDrawer() {
        // Opens the left drawer with animation.
        drawerLayout.openDrawer(Gravity.START, true);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START, true);
        // Every close logs a tracking event, including closes after a row tap.
        TrackHelper.trackBusinessEvent(mActivity, "chl_xcy", "抽屉导航", new String[]{"收起"});
    }

    public void setDrawerEnable(boolean enable) {
        // Locked closed means the drawer cannot be swiped open, and openDrawer is then the only
        // way in.
        drawerLayout.setDrawerLockMode(enable ? DrawerLayout.LOCK_MODE_UNLOCKED
                : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * 设置已完成行程的红点是否显示
     */
    public void setRedDotVisible(boolean isShow) {
        // myTripAdapter exists only after initMyTripList has run in onCreate.
        myTripAdapter.setCompletedVisible(isShow);
    }

    public void showLoadingDialog(String msg, boolean show) {
        if (show) {
            // A null or empty message falls back to the default text.
            loadingDialog.setMessage(TextUtils.isEmpty(msg) ? "\u52aa\u529b\u52a0\u8f7d\u4e2d..." : msg);
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    public void showLoadingDialog(boolean show) {
        showLoadingDialog(null, show);
    }

    public void checkAudioPermission() {
        // The answer comes back through onRequestPermissionsResult, which passes every code other
        // than 20 to the same helper.
        AudioPermissionHelper.requestAudioPermission(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 20 is the location request from requestLocationPermission; every other code goes to
        // the audio helper.
        if (requestCode == 20) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                // 用户同意权限
                LocationClient.getDefault().startLocation();
            } else {
                ToastUtils.show("\u7a0b\u5e8f\u5c06\u65e0\u6cd5\u83b7\u53d6\u60a8\u7684\u5b9a\u4f4d\u4fe1\u606f", mActivity);
            }
        } else {
            AudioPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results take effect. The four trip codes refresh the list, scrolling to
        // the returned serial number, but only while the trip page is shown.
        if ((requestCode == REQUEST_CODE_MOVE_TRIP
                || requestCode == REQUEST_CODE_UPDATE_TRIP
                || requestCode == REQUEST_CODE_CREATE_TRIP
                || requestCode == REQUEST_CODE_NOTIFY_TIME)
                && resultCode == RESULT_OK) {
            String serialNo = "";
            if (data != null) {
                serialNo = data.getStringExtra("journeySerialNo");
                // The hasVoice extra later decides whether showMultiBtn offers the long-press
                // guide.
                hasVoice = data.getBooleanExtra("hasVoice", false);
            }
            if (requestCode == REQUEST_CODE_CREATE_TRIP) {
                // Only the create code records a daily visit.
                TripUtils.recordDailyVisit(mActivity);
            }
            if (getCurrentItem() == 0) {
                TripFragment tripFragment = (TripFragment) pagerAdapter
                        .instantiateItem(vpMain, 0);
                tripFragment.queryTripsAndScroll(false, false, serialNo);
            }
        } else if ((requestCode == REQUEST_CODE_LOGIN_FOR_CREATE) && resultCode == RESULT_OK) {
            // After a login started for creating a trip, the record screen opens under the create
            // code, so its result then refreshes the list as above.
            startActivityForResult(new Intent(mActivity, QuickRecActivity.class), REQUEST_CODE_CREATE_TRIP);
            TripUtils.showMonthFreeDialog(mActivity);
        } else if (requestCode == 9999 && resultCode == RESULT_OK) {
            // Request code 9999 only shows the dialog from showMonthFreeDialog.
            TripUtils.showMonthFreeDialog(mActivity);
        } else if (requestCode == REQUEST_CODE_LOGIN_FOR_DRAWER && resultCode == RESULT_OK) {
            // Applies the state that was chosen in the drawer before the login.
            TripFragment tripFragment = (TripFragment) pagerAdapter.
                    instantiateItem(vpMain, 0);
            tripFragment.switchState(tripState, null);
            closeDrawer();
        } else if (requestCode == REQUEST_CODE_LOGIN_FOR_JOURNEY_LIST && resultCode == RESULT_OK) {
            Intent intent = new Intent(mActivity, JourneyListActivity.class);
            startActivity(intent);
        }
    }


    //------------------------------------------------------------------------------
    //--------------------------------Activity 声明周期------------------------------
    //------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_travel_main);
        // The views must be bound before any of the init steps below use them.
        ButterKnife.bind(this);
        //设置窗口过渡动画
        setupWindowTransition();
        //初始化监听器
        initListeners();
        //初始化语音识别器，在回调中实现语音的监听
        initSpeechRecognizer();
        //初始化viewPager
        initViewPager();
        //初始化dialog
        initLoadingDialog();
        //初始化账户
        initAccount();
        getLastVersion();
        // startLocation2 requests location with this activity as the callback.
        // requestLocationPermission then either starts another request or asks for the permission.
        startLocation2();
        requestLocationPermission();
        //初始化我的行程
        initMyTripList();
        TrackAgent.getInstance(mActivity).setFlushInterval(10000);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The config is fetched again on every resume, and each response is applied to the pages.
        requestConfig();
        if (voiceWave != null) {
            voiceWave.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (voiceWave != null) {
            voiceWave.onPause();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String value = intent.getStringExtra("popAnimated");
        if ("1".equals(value)) {
        }
        String journeyID = intent.getStringExtra("journeyID");
        String category = intent.getStringExtra("category");
        // With neither journeyID nor category present, needRefresh "1" resets the trip page to
        // PREPARE. Otherwise category "0", "1" or "2" picks PREPARE, COMPLETE or CANCEL (anything
        // else gives PREPARE), and journeyID is passed along with it.
        if (TextUtils.isEmpty(journeyID) && TextUtils.isEmpty(category)) {
            String needRefresh = intent.getStringExtra("needRefresh");
            if ("1".equals(needRefresh)) {
                TripFragment tripFragment = (TripFragment) pagerAdapter.instantiateItem(vpMain, 0);
                tripFragment.switchState(TripState.PREPARE, null);
            }
        } else {
            TripState nState = "0".equals(category) ? TripState.PREPARE :
                    ("1".equals(category) ? TripState.COMPLETE :
                            ("2".equals(category) ? TripState.CANCEL : TripState.PREPARE));
            TripFragment tripFragment = (TripFragment) pagerAdapter.instantiateItem(vpMain, 0);
            tripFragment.switchState(nState, journeyID);
        }
        // tabType picks the page after the trip state has been set. An unknown or missing value
        // leaves the current page as it is.
        String tabType = intent.getStringExtra("tabType");
        if ("schedule".equals(tabType)) {
            vpMain.setCurrentItem(0);
        } else if ("calendar".equals(tabType)) {
            vpMain.setCurrentItem(1);
        } else if ("mine".equals(tabType)) {
            vpMain.setCurrentItem(2);
        }
    }

    @Override
    public void onBackPressed() {
        // Back sends the task to the background instead of finishing, so this screen and its state
        // stay alive.
        moveTaskToBack(false);
    }

    @Override
    protected void onDestroy() {
        // Releases the account guard and the wave view, each only if it exists.
        super.onDestroy();
        if (accountManager != null) {
            accountManager.release();
        }
        if (voiceWave != null) {
            voiceWave.release();
        }
    }

    @Override
    protected String getTrackName() {
        return null;
    }

    //------------------------------------------------------------------------------
    //--------------------------------LocationCallback------------------------------------
    //------------------------------------------------------------------------------

    @Override
    public void onSuccess(PlaceInfo placeInfo) {

    }

    /**
     * Location failures and timeouts are not handled on this screen.
     */
    @Override
    public void onFail(FailInfo failInfo) {

    }

    @Override
    public void onTimeOut() {

    }
}
