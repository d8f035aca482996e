/*
 * Lets the user pick a flight city and hands the choice back through setResult. The choice comes
 * either from the domestic and international city fragments or from a keyword search against the
 * flight gateway. onCreate reads the intent extras and builds the views, which creates the loading
 * dialog and the WeakHandler; it then starts location and a city data load. The hot city request
 * and the loader both end in MSG_REFRESH_INLAND messages, which handleRefresh turns into a rebuilt
 * fragment. Typed text sends an autocomplete request whose rows fill nearCityList through one of
 * two adapters. Most selection paths save search history before finishing.
 */
package com.lanvedor.flight.citylist;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.dialog.ProgressDialog;
import com.lanvedor.api.FlightApi;
import com.lanvedor.api.JourneyCommonApi;
import com.lanvedor.permission.PermissionUtils;
import com.lanvedor.entity.obj.CityObj;
import com.lanvedor.entity.reqbody.GetHotCityReqBody;
import com.lanvedor.entity.resbody.GetHotCityResBody;
import com.lanvedor.flight.data.CityDao;
import com.lanvedor.flight.data.CityDataLoader;
import com.lanvedor.flight.cache.FlightCityCache;
import com.lanvedor.flight.data.prefs.FlightPrefs;
import com.lanvedor.flight.data.prefs.SearchHistoryStore;
import com.lanvedor.flight.entity.obj.FlightSearchMutiCityObject;
import com.lanvedor.flight.entity.obj.FlightSearchObject;
import com.lanvedor.flight.entity.obj.SearchRowObject;
import com.lanvedor.flight.entity.reqbody.GetFlightAcReqBody;
import com.lanvedor.flight.entity.reqbody.GetNearCityReqBody;
import com.lanvedor.flight.entity.resbody.GetFlightAcResBody;
import com.lanvedor.flight.entity.resbody.GetNearCityResBody;
import com.lanvedor.module.database.DatabaseHelper;
import com.lanvedor.module.database.entity.FlightCity;
import com.lanvedor.module.database.entity.HotCityInfo;
import com.lanvedor.module.location.LocationCallback;
import com.lanvedor.module.location.LocationClient;
import com.lanvedor.module.location.entity.PlaceInfo;
import com.lanvedor.service.component.activity.BaseActivity;
import com.lanvedor.service.module.citylist.CityClickListener;
import com.lanvedor.util.ActivityTransitionUtils;
import com.lanvedor.widget.TabBar;
import com.qualerel.location.FailInfo;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.ui.DensityUtils;
import com.qualerel.utils.storage.SharedPreferencesHelper;
import com.qualerel.utils.string.StringParser;
import com.qualerel.utils.string.style.RegexHighlighter;
import com.qualerel.widget.adapter.BaseListAdapter;
import com.qualerel.widget.helper.ShapeBuilder;
import com.qualerel.widget.listview.SimulateListView;

import permissions.dispatcher.PermissionRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Also serves as the CityClickListener given to both fragments, so taps inside them arrive in
 * onClicked.
 */
public class FlightCityListActivity extends BaseActivity implements OnClickListener, OnScrollListener, CityClickListener {

    /**
     * Keys for the launching intent and the result intent; EXTRA_CITY_TAG and
     * EXTRA_SUPPORT_MUTI_CITY are read in readIntentExtras and also written back into the result
     * by the multi-city adapter.
     */
    public static final String EXTRA_CITY_DATA_TYPE = "cityDataType";
    public static final String EXTRA_CITY_TAG = "city_tag";
    public static final String EXTRA_ACTVITY_TILTE = "title";
    public static final String EXTRA_SELECTED_CITY = "selected_city";
    public static final String EXTRA_FLIGHT_CITY = "flight_city";
    public static final String EXTRA_AIRPORT_CODE = "airport_code";
    public static final String EXTRA_FLIGHT_DESTINATION = "destination";
    public static final String EXTRA_INPUT_HINT = "inputHint";
    public static final String EXTRA_SUPPORT_MUTI_CITY = "supportMutiCity";
    public static final String EXTRA_IS_SHOWTAB = "isshowtab";

    /**
     * Taken from the launching intent and put back unchanged into the multi-city result.
     */
    private String supportMultiCity;
    private String inputHint;
    private ImageView clearButton;
    /**
     * Route side from the intent; it is appended to the search history key, passed to each new
     * fragment, and mapped by getResTp.
     */
    private String destination;

    private FlightCityCache cityRepository;
    /**
     * Cached fragments for tab 0 and tab 1; null means the next showFragment call builds a new
     * instance.
     */
    private CityFragment inlandFragment;
    private CityFragment internationalFragment;

    /**
     * 选中城市名称
     */
    private String selectedCity = "";
    /**
     * 城市类型（国内/国际）：国内=0，国际=1。
     */
    private int cityTag = 0;
    /**
     * 搜索词
     */
    private String queryText = "";
    /**
     * Tabs are shown only when this is 0; readIntentExtras defaults it to 1, so a caller must pass
     * 0 explicitly to get the tab bar.
     */
    private int showTab = 0;
    /**
     * Runs a new search on every text change using the trimmed text. Blank input, for example only
     * spaces, hides the results list and the clear button instead of sending a request. queryText
     * is kept trimmed here for the adapters' highlighting.
     */
    private TextWatcher queryWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The multi-city description belongs to the previous response, so it stays hidden
            // until a new response sets it again.
            mutiCityDesc.setVisibility(View.GONE);
            queryText = s.toString().trim();
            if (TextUtils.isEmpty(s.toString().trim())) {
                nearCityList.setVisibility(View.GONE);
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
                searchCity(s.toString().trim());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * TextView组件显示临近城市
     */
    private TextView mutiCityDesc;
    /**
     * 搜索框
     */
    protected EditText mQueryView;
    private TextView actionBarIcon;
    /**
     * Shows search results over the fragment; its adapter is swapped per response, and
     * noResultHeader is the only header it ever gets.
     */
    private ListView nearCityList;
    /**
     * Last adapter set on nearCityList; showNoResult reuses it, or creates a FlightSearchAdapter
     * when none exists yet.
     */
    private BaseListAdapter listAdapter;

    /***
     * 此集合表示存放的临近城市的显示名字
     * eg:上海市~0 虹桥机场~1
     */
    public List<String> nearCity = new ArrayList<String>();

    /**
     * Hot city names, highest parsed sort value first; every hot city response path rebuilds it
     * before reloading the city data.
     */
    public ArrayList<String> hots;
    /**
     * Created in initLoadingDialog. It must exist before any location or loader callback posts to
     * it, which onCreate ensures by calling initViews first.
     */
    private WeakHandler handler;
    /**
     * Shown from initViews and dismissed by handleRefresh, which does nothing while this is null.
     */
    private ProgressDialog loadingDialog;
    /**
     * Obtained lazily on the first tap on the query box; until then hideKeyboard does nothing.
     */
    private InputMethodManager inputMethodManager;
    /**
     * Shared by the results list and both fragments so touching a list hides the keyboard;
     * returning false lets the touch still reach the list.
     */
    private View.OnTouchListener touchListener;
    //临近城市数据
    private List<GetNearCityResBody.NearCityAirport> nearAirports;
    /**
     * 搜索机场后返回的关键词，以空格分隔
     */
    private String keywordTokens;
    //resType 为 0 时结果在 rl 中，否则在 tl 中
    private String resType;

    /**
     * Inflated once in initViews; showNoResult adds it at most once and showAirportResult removes
     * it when rows arrive.
     */
    private View noResultHeader;

    /**
     * 0 is domestic and 1 is international, the same values as cityTag and the tab positions;
     * any other value commits an empty transaction. Built fragments are cached and reused across
     * tab switches. handleRefresh clears a cached fragment so that the next call rebuilds it with
     * the current data.
     */
    private void showFragment(int city) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (city == 0) {
            //国内
            if (inlandFragment == null) {
                // A new fragment picks up selectedCity and the touch listener only at creation, so
                // later data reaches it only after handleRefresh drops the cached instance.
                inlandFragment = CityFragment.newInstance("inland_city", destination);
                inlandFragment.setCityClickListener(this);
                inlandFragment.setSelectedCity(getSelectedCity());
                inlandFragment.setTouchListener(touchListener);
            }
            // replace removes whatever fragment is in the placeholder, so only one tab's content
            // is attached at a time.
            ft.replace(R.id.fl_placeholder, inlandFragment);

        } else if (city == 1) {
            //国际
            if (internationalFragment == null) {
                initInternalFragment();
                internationalFragment = CityFragment.newInstance("International_city", destination);
                internationalFragment.setCityClickListener(this);
                internationalFragment.setSelectedCity(getSelectedCity());
                internationalFragment.setTouchListener(touchListener);
            }
            ft.replace(R.id.fl_placeholder, internationalFragment);
        }
        // Refresh messages can arrive after the instance state is saved; commitAllowingStateLoss
        // avoids the IllegalStateException that commit would throw then, and a finishing activity
        // skips the commit entirely.
        if (!isFinishing()) {
            ft.commitAllowingStateLoss();
        }
    }

    private void initInternalFragment() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_city_list);
        // Extras must be read before initViews, which uses inputHint, showTab and cityTag.
        readIntentExtras();
        // initViews also creates handler, which the location and loader callbacks below post to.
        initViews();
        // Placeholder entry shown while locating; onClicked ignores taps on it.
        nearCity.add("正在定位");
        CityLocator.start(this);
        // Its completion posts MSG_REFRESH_INLAND, which dismisses the loading dialog and shows
        // the fragment for cityTag.
        loadCityDatabase();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission result on to CityLocator together with this activity.
        CityLocator.handlePermissionResult(this, requestCode ,grantResults);
    }

    /**
     * 获取参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        setTitle(intent.getStringExtra(EXTRA_ACTVITY_TILTE));
        selectedCity = intent.getStringExtra(EXTRA_SELECTED_CITY);
        // Defaults to the domestic tab when the caller passes nothing.
        cityTag = intent.getIntExtra(EXTRA_CITY_TAG, 0);
        destination = intent.getStringExtra(EXTRA_FLIGHT_DESTINATION);

        CityDao cityDao = new CityDao(DatabaseHelper.getDaoSession());
        // The selected city is rewritten through toCityName for international lists, or for
        // domestic ones only when the database knows it; otherwise the intent value is kept as is,
        // null included.
        if(!TextUtils.isEmpty(selectedCity) && (cityTag == 1 || cityDao.exists(selectedCity))) {
            selectedCity = cityDao.toCityName(selectedCity);
        }

        inputHint = intent.getStringExtra(EXTRA_INPUT_HINT);
        supportMultiCity = intent.getStringExtra(EXTRA_SUPPORT_MUTI_CITY);
        showTab = intent.getIntExtra(EXTRA_IS_SHOWTAB, 1);
        cityRepository = new FlightCityCache();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // Made visible here and hidden again below when tabs are turned off.
        LinearLayout tabContainer = (LinearLayout) findViewById(R.id.v_tab_container);
        tabContainer.setVisibility(View.VISIBLE);
        mQueryView = (EditText) findViewById(R.id.et_query);
        mQueryView.setHint(inputHint);
        mQueryView.setOnClickListener(this);
        // Any editor action, such as the keyboard's search key, only hides the keyboard; returning
        // true marks the action as handled.
        mQueryView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                hideKeyboard();
                return true;
            }
        });

        clearButton = (ImageView) findViewById(R.id.iv_clear_search);
        clearButton.setOnClickListener(this);
        actionBarIcon = (TextView) findViewById(R.id.img_actionbar_icon);
        actionBarIcon.setOnClickListener(this);

        nearCityList = (ListView) findViewById(R.id.lv_nearcity_list);
        mutiCityDesc = (TextView) findViewById(R.id.tv_muti_city_desc);
        touchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        };
        nearCityList.setOnTouchListener(touchListener);

        if (showTab == 0) {
            // 国内  国际    选项卡
            new TabBar(mActivity, tabContainer, new String[]{"国内", "国际"}, new TabBar.OnTabSelectListener() {
                @Override
                public void onTabSelected(int position) {

                    // Positions equal to cityTag are ignored, so reselecting the current tab, or
                    // any callback for it from setSelectedIndex, rebuilds nothing.
                    if (cityTag != position) {
                        cityTag = position;
                        trackEvent("城市选择tab^" + (cityTag + 1));
                        showFragment(position);
                    }
                }
            }).setSelectedIndex(cityTag);
        } else {
            tabContainer.setVisibility(View.GONE);
        }
        // Shown before the hot city request; the dialog is not cancelable, so it stays until a
        // refresh message dismisses it.
        showLoadingDialog();
        requestHotCities();
        mQueryView.addTextChangedListener(queryWatcher);
        // attachToRoot is false: the header gets the list's layout params but is attached only by
        // showNoResult.
        noResultHeader = LayoutInflater.from(this).inflate(R.layout.item_citylist_no_result_header, nearCityList, false);
    }

    private void searchCity(String keyword) {
        requestAirports(keyword);
    }

    /**
     * Sends the keyword with the last known city name and coordinates, and nameType as the fixed
     * list "0,2,4". The previous request is cancelled by its tag first, so only the response to
     * the latest text updates the list.
     */
    private void requestAirports(final String queryText) {
        GetFlightAcReqBody body = new GetFlightAcReqBody();
        body.keyword = queryText;
        body.nameType = "0,2,4";
        body.locCity = LocationClient.getLastPlace().getCityName();
        body.lon = String.valueOf(LocationClient.getLastPlace().getLongitude());
        body.lat = String.valueOf(LocationClient.getLastPlace().getLatitude());
        NetRequest request = RequestFactory.create(new GatewayRequest(FlightApi.GET_FLIGHT_AZ), body, GetFlightAcResBody.class);
        if (!TextUtils.isEmpty(pendingRequest)) {
            cancelRequest(pendingRequest);
        }
        pendingRequest = sendRequest(request, new ResponseCallback() {
            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                super.onBizError(response, requestInfo);
                nearCityList.setVisibility(View.GONE);
                showNoResult();
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                super.onError(errorInfo, requestInfo);
                showNoResult();
            }

            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                // A null pre-parsed body counts as no result.
                GetFlightAcResBody preParseResponseBody = (GetFlightAcResBody) response.getPreParseResponseBody();
                if (preParseResponseBody == null) {
                    showNoResult();
                } else {
                    // keywordTokens is kept for MutiCityAdapter, which highlights each token
                    // separately.
                    keywordTokens = preParseResponseBody.keywordTokens;
                    resType = preParseResponseBody.resType;
                    showAirportResult(preParseResponseBody);
                    nearCityList.setVisibility(View.VISIBLE);
                    // The text may have been cleared while the request was in flight; in that case
                    // the list is hidden again rather than showing stale rows.
                    if(TextUtils.isEmpty(mQueryView.getText().toString().trim())) {
                        nearCityList.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Tag of the autocomplete request in flight, used to cancel it before the next one is sent.
     */
    private String pendingRequest;

    private void showAirportResult(GetFlightAcResBody response) {
        // resType "0" means rows are in rl and go to FlightSearchAdapter; any other value, null
        // included, reads tl with MutiCityAdapter.
        if (TextUtils.equals("0", response.resType)) {
            // 有单程结果
            if (CollectionUtils.size(response.rl) > 0) {
                // The only header ever added is noResultHeader, so a non-zero count means it is
                // present.
                if(nearCityList.getHeaderViewsCount() > 0) {
                    nearCityList.removeHeaderView(noResultHeader);
                }
                listAdapter = new FlightSearchAdapter(mActivity);
                listAdapter.setData(response.rl);
                nearCityList.setAdapter(listAdapter);
            } else {
                showNoResult();
            }
        } else {
            // 有联程结果
            if (TextUtils.isEmpty(response.nearContent)) {
                mutiCityDesc.setVisibility(View.GONE);
            } else {
                mutiCityDesc.setVisibility(View.VISIBLE);
                mutiCityDesc.setText(response.nearContent);
            }
            if (CollectionUtils.size(response.tl) > 0) {
                if(nearCityList.getHeaderViewsCount() > 0) {
                    nearCityList.removeHeaderView(noResultHeader);
                }
                listAdapter = new MutiCityAdapter(mActivity);
                listAdapter.setData(response.tl);
                nearCityList.setAdapter(listAdapter);
            } else {
                showNoResult();
            }

        }
    }

    /**
     * Keeps up to six values per key, newest last. The key is the domestic or international prefix
     * plus destination, e.g. "flight_search_history" + "_start"; a null destination appends
     * "null". With [A,B,C,D,E,F], choosing C gives [A,B,D,E,F,C]; choosing G gives seven entries,
     * then index 0 is dropped to [B,C,D,E,F,G].
     */
    private void saveSearchHistory(String cityCode) {
        String key = new StringBuilder().append(cityTag == 0 ? Consts.SEARCH_HISTORY_FLIGHT : Consts
                .SEARCH_HISTORY_INTERN).append(destination).toString();//国内或者国际
        List<String> histories = SearchHistoryStore.getInstance().getList(key);
        // Removing an existing entry first moves a repeated choice to the end instead of storing
        // it twice.
        if (histories.contains(cityCode)) {
            histories.remove(cityCode);
        }
        histories.add(cityCode);
        if (CollectionUtils.size(histories) > 6) {
            histories.remove(0);
        }
        SearchHistoryStore.getInstance().putList(key, histories).apply();
    }

    /**
     * Routes message codes to handleRefresh while holding the activity only weakly, so queued
     * messages don't keep a destroyed activity reachable; once it is collected, messages are
     * dropped.
     */
    private static class WeakHandler extends Handler {
        final WeakReference<FlightCityListActivity> activityRef;

        private WeakHandler(FlightCityListActivity activity) {
            this.activityRef = new WeakReference<FlightCityListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FlightCityListActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleRefresh(msg.what);
            }
        }
    }

    /**
     * Called from onCreate and again after each hot city response, so the domestic fragment can be
     * rebuilt twice; only the completion signal is used, not the loaded list or version.
     */
    private void loadCityDatabase() {
        CityDataLoader loader = new CityDataLoader(this);
        loader.setCallback(new CityDataLoader.LoadCallback() {
            @Override
            public void onLoaded(List<FlightCity> citys, String version) {
                handler.sendEmptyMessage(Consts.MSG_REFRESH_INLAND);
            }
        });
        loader.load();
    }

    /**
     * Replaces the near-city entries with the service-off text, which onClicked treats as a retry
     * tap. It then refreshes the domestic fragment to show that text and asks the user to open
     * location settings.
     */
    void showLocationPermissionDialog() {
        nearCity.clear();
        nearCity.add("定位失败，请开启定位服务");
        handler.sendEmptyMessage(Consts.MSG_REFRESH_INLAND);
        PermissionUtils.showPermissionDialog(this, "您尚未开启定位服务，现在要去开启吗？\n或稍后去“设置-＞应用设置-＞权限”中开启", "稍后开启", "现在就去", null);
    }

    // 直接继续权限请求
    void showLocationRationale(PermissionRequest request) {
        // The permission request always continues without showing an explanation first.
        request.proceed();
    }

    // 开始定位，成功后请求临近城市
    void startLocation() {
        // Failure and timeout both leave the retry text as the only near-city entry; success
        // leaves nearCity alone until the near-city response arrives.
        LocationClient.getDefault().startLocation(new LocationCallback() {
            @Override
            public void onFail(FailInfo failInfo) {
                nearCity.clear();
                nearCity.add("定位失败，请点击重试");
                handler.sendEmptyMessage(Consts.MSG_REFRESH_INLAND);
            }

            @Override
            public void onSuccess(PlaceInfo placeInfo) {
                requestNearCities();
            }

            @Override
            public void onTimeOut() {
                nearCity.clear();
                nearCity.add("定位失败，请点击重试");
                handler.sendEmptyMessage(Consts.MSG_REFRESH_INLAND);
            }
        });
    }

    /**
     * Builds the request from the place stored by the last location result.
     */
    private void requestNearCities() {
        GetNearCityReqBody body = new GetNearCityReqBody();
        body.longitude = String.valueOf(LocationClient.getLastPlace().getLongitude());
        body.latitude = String.valueOf(LocationClient.getLastPlace().getLatitude());
        body.locCity = String.valueOf(LocationClient.getLastPlace().getCityName());

        NetRequest request = RequestFactory.create(new GatewayRequest(FlightApi.GET_FLIGHT_NEAR),
                body, GetNearCityResBody.class);
        sendRequest(request, new ResponseCallback() {

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                super.onBizError(jsonResponse, requestInfo);
                // On errors nearCity keeps its current entry, yet the fragment is still refreshed,
                // which also dismisses the loading dialog if it is up.
                handler.sendEmptyMessage(Consts.MSG_REFRESH_INLAND);
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                super.onError(errorInfo, requestInfo);

                handler.sendEmptyMessage(Consts.MSG_REFRESH_INLAND);
            }

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                GetNearCityResBody nearCityBody = (GetNearCityResBody) jsonResponse.getPreParseResponseBody();
                // nearAirports is replaced on every success, even with an empty list, so
                // onCitySelected and finishWithResult match only against the latest response.
                nearAirports = nearCityBody != null ? nearCityBody.rl : null;
                if (nearCityBody != null && CollectionUtils.size(nearAirports) > 0) {
                    nearCity.clear();
                    for (GetNearCityResBody.NearCityAirport airport : nearAirports) {
                        // Each entry is "showName~clickable", for example "Name~1"; a response
                        // without rows leaves nearCity as it was and posts no refresh.
                        nearCity.add(airport.showName + "~" + airport.clickable);
                    }
                    handler.sendEmptyMessage(Consts.MSG_REFRESH_INLAND);
                }
            }
        });
    }


    private void trackEvent(String eventName) {
    }

    private void trackClick(String pageId, String sqId, String channel, String eventId) {
    }


    /**
     * The stored hot city version is sent only when the city cache holds cities; otherwise "0" is
     * sent. Every outcome fills hots from the response or the cache and then reloads the city
     * data, which triggers a fragment refresh.
     */
    private void requestHotCities() {
        GetHotCityReqBody body = new GetHotCityReqBody();
        body.projectType = "1";
        body.version = FlightCityCache.getCityCount() > 0 ?
                FlightPrefs.getInstance(this).getString("databaseVersionFlightHotCity", "0") : "0";
        NetRequest request = RequestFactory.create(new GatewayRequest(JourneyCommonApi.QUERY_HOT_CITY), body,
                GetHotCityResBody.class);

        sendRequest(request, new ResponseCallback() {

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                super.onBizError(jsonResponse, requestInfo);

                // Falls back to the cached hot cities.
                List<HotCityInfo> cities = FlightCityCache.getHotCities();
                if(cities.size() > 0) {
                    // Sorted by parsed sort value, highest first: cities with sort "10" and "3"
                    // come out with the 10 city first.
                    Collections.sort(cities, new Comparator<HotCityInfo>() {

                        @Override
                        public int compare(HotCityInfo lhs, HotCityInfo rhs) {
                            return StringParser.parseIntValue(rhs.sort) - StringParser.parseIntValue(lhs.sort);
                        }
                    });
                    }
                hots = new ArrayList<String>(cities.size());
                for (HotCityInfo city : cities) {
                    hots.add(city.cityName);
                }

                loadCityDatabase();
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                super.onError(errorInfo, requestInfo);

                List<HotCityInfo> cities = FlightCityCache.getHotCities();

                if(cities.size() > 0) {
                    Collections.sort(cities, new Comparator<HotCityInfo>() {

                        @Override
                        public int compare(HotCityInfo lhs, HotCityInfo rhs) {
                            return StringParser.parseIntValue(rhs.sort) - StringParser.parseIntValue(lhs.sort);
                        }
                    });
                }
                hots = new ArrayList<String>(cities.size());
                for (HotCityInfo city : cities) {
                    hots.add(city.cityName);
                }

                loadCityDatabase();
            }

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                final GetHotCityResBody hotCityResponse = (GetHotCityResBody) jsonResponse.getPreParseResponseBody();
                List<HotCityInfo> cities;
                // A missing body or an empty list counts as no update, so the cache is used
                // instead.
                if (hotCityResponse == null || CollectionUtils.size(hotCityResponse.cities) == 0) {
                    cities = FlightCityCache.getHotCities();
                } else {
                    // Saving the new list and its version is posted to the handler's looper, while
                    // the in-memory list is used right away below.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            FlightCityCache.saveHotCities(hotCityResponse.cities);
                            SharedPreferencesHelper editor = FlightPrefs.getInstance(mActivity);
                            editor.putString("databaseVersionFlightHotCity", hotCityResponse.version);
                            editor.apply();
                        }
                    });
                    cities = hotCityResponse.cities;
                }

                if(cities.size() > 0) {
                    Collections.sort(cities, new Comparator<HotCityInfo>() {

                        @Override
                        public int compare(HotCityInfo lhs, HotCityInfo rhs) {
                            return StringParser.parseIntValue(rhs.sort) - StringParser.parseIntValue(lhs.sort);
                        }
                    });
                }

                hots = new ArrayList<String>(cities.size());
                for (HotCityInfo city : cities) {
                    hots.add(city.cityName);
                }

                loadCityDatabase();
            }

        });
    }

    /**
     * Creates the dialog and the handler only once; later calls reuse both.
     */
    private void initLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(mActivity);
            loadingDialog.setMessage("更新城市中...");
            loadingDialog.setCancelable(false);
        }
        if (handler == null) {
            handler = new WeakHandler(this);
        }
    }

    private void showLoadingDialog() {
        initLoadingDialog();
        // Skips showing while finishing and never shows the dialog twice.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 处理刷新view
     *
     * @param what
     */
    private void handleRefresh(int what) {
        // Each refresh drops the cached fragment named by the message so showFragment rebuilds it,
        // then shows the fragment for cityTag. With cityTag 1 and MSG_REFRESH_INLAND, the
        // international fragment stays and the domestic one is rebuilt only when its tab is next
        // chosen.
        if ((what == Consts.MSG_REFRESH_INLAND) || (what == Consts.MSG_REFRESH_INTERNAL)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                if (what == Consts.MSG_REFRESH_INLAND) {
                    inlandFragment = null;
                } else if (what == Consts.MSG_REFRESH_INTERNAL) {
                    internationalFragment = null;
                }
                showFragment(cityTag);
            }
        }
    }

    /**
     * Leaves the no-result header as the list's only content: the header is added once and the
     * adapter gets an empty list.
     */
    private void showNoResult() {
        nearCityList.setVisibility(View.VISIBLE);
        if(nearCityList.getHeaderViewsCount() == 0) {
            nearCityList.addHeaderView(noResultHeader);
        }
        if (listAdapter == null) {
            listAdapter = new FlightSearchAdapter(mActivity);
        }
        listAdapter.setData(new ArrayList<FlightSearchObject>());
        nearCityList.setAdapter(listAdapter);

    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransitionUtils.applyFadeInEnter(this, R.anim.ani_bottom_out);
    }

    /**
     * 获取选中城市名称
     *
     * @return
     */
    public String getSelectedCity() {
        return selectedCity;
    }

    /**
     * Maps destination to "1" for "_start", "2" for "_arrival", and "" for null, empty or any
     * other value.
     */
    public String getResTp() {
        if (TextUtils.isEmpty(destination)) {
            return "";
        } else if (TextUtils.equals("_start", destination)) {
            return "1";
        } else if (TextUtils.equals("_arrival", destination)) {
            return "2";
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity; removing all queued
        // messages stops handleRefresh from running after destroy.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Clearing the text goes through queryWatcher, which hides the results list and this
        // button.
        if (view == clearButton) {
            mQueryView.setText("");
        } else if (view == actionBarIcon) {
            onBackPressed();
        } else if (view == mQueryView) {
            // The input method service is fetched on the first tap and reused afterwards.
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            }
            inputMethodManager.showSoftInput(mQueryView, 0);
        }
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        trackEvent("返回");
        finish();
    }

    private void hideKeyboard() {
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(mQueryView.getWindowToken(), 0);
    }


    @Override
    public void onClicked(String cityName, String sectionName) {
        // Taps on either locating-failed text restart location with the locating placeholder shown
        // again. Taps on that placeholder are ignored, and anything else counts as a choice.
        if(TextUtils.equals(cityName, "定位失败，请点击重试") || TextUtils.equals(cityName, "定位失败，请开启定位服务")) {
            nearCity.clear();
            nearCity.add("正在定位");
            handler.sendEmptyMessage(Consts.MSG_REFRESH_INLAND);
            CityLocator.start(this);
        } else if (!TextUtils.equals(cityName, "正在定位")) {
            onCitySelected(cityName, sectionName);
        }
    }

    protected void onCitySelected(String cityName, String sectionName) {
        // For the nearby section the history stores the cityName of the airport whose showName
        // matches, not the shown text; if none matches, nothing is saved. Other sections store the
        // tapped name as is.
        if (TextUtils.equals(sectionName, "临近")) {
            if (nearAirports != null) {
                //从临近城市中筛选出cityName相等的城市
                for (GetNearCityResBody.NearCityAirport airport : nearAirports) {
                    if (cityName.equals(airport.showName)) {
                        saveSearchHistory(airport.cityName);//直接使用jason数据 城市名字
                        break;
                    }
                }
            }
            finishWithResult(cityName, sectionName);
        } else {
            saveSearchHistory(cityName);//直接使用selected 名字 选中名字
            finishWithResult(cityName, sectionName);
        }
    }

    private void finishWithResult(String cityName, String sectionName) {

        Intent data = new Intent();
        // Nearby choices return a FlightSearchObject under "search". If no showName matches, an
        // empty object is sent; if nearAirports is null, no extra is added. Other choices return
        // cityTag and a FlightCity.
        if (TextUtils.equals(sectionName, "临近")) {
            if (nearAirports != null) {
                FlightSearchObject searchObject = new FlightSearchObject();
                //从临近城市中筛选出cityName相等的城市
                for (GetNearCityResBody.NearCityAirport airport : nearAirports) {
                    if (cityName.equals(airport.showName)) {
                        searchObject.name = airport.name;
                        searchObject.nameType = airport.nameType;
                        searchObject.code = airport.code;
                        searchObject.clickable = airport.clickable;
                        searchObject.showName = airport.showName;
                        searchObject.cityName = airport.cityName;
                        break;
                    }
                }
                data.putExtra("search", searchObject);
            }
        } else {
            FlightCity cacheCity = null;
            // Domestic lookups try the cache first and fall back to the database; international
            // ones go straight to the database.
            if (cityTag == 0) {
                // 先从添加进去的词库中选择
                cacheCity = FlightCityCache.findCity(cityName);
            }
            //再从本地词库去选择
            FlightCity city = cacheCity != null ? cacheCity : new CityDao(DatabaseHelper.getDaoSession()).findByName(cityName);
            data.putExtra(EXTRA_CITY_TAG, cityTag);
            data.putExtra(EXTRA_FLIGHT_CITY, city);
        }
        setResult(RESULT_OK, data);
        finish();
    }


    /**
     * Rows for resType "0": each item shows a tag for its nameType, the highlighted name, its
     * parent name and a nested list of child rows.
     */
    private class FlightSearchAdapter extends BaseListAdapter<FlightSearchObject> {

        private FlightSearchAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.flight_list_item_search;
        }

        @Override
        protected void bindView(View convertView, final FlightSearchObject object, int position) {
            TextView txtName = findView(convertView, R.id.tv_row_title);
            TextView txtType = findView(convertView, R.id.tv_city_additional);
            TextView txtTag = findView(convertView, R.id.tv_city_type);
            LinearLayout llCity = findView(convertView, R.id.ll_city);
            SimulateListView slChildList = findView(convertView, R.id.slv_list);
            setTagTextView(txtTag, R.color.iflight_new_blue);
            txtTag.setText(getNameTypeLabel(object.nameType));
            // For clickable "0" the whole show name is the pattern for the hint color; otherwise
            // an empty pattern is passed.
            String code = "0".equals(object.clickable) ? object.showName : "";
            CharSequence name = RegexHighlighter.highlight(object.showName, code, context.getResources().getColor(R.color.main_hint));
            name = RegexHighlighter.highlight(name, object.code, context.getResources().getColor(R.color.main_hint));
            if (!TextUtils.isEmpty(object.airPortCode)) {
                name = RegexHighlighter.highlight(name, object.airPortCode, context.getResources().getColor(R
                        .color.main_hint));
            }
            // The upper-cased query is highlighted in orange after the hint-colored passes.
            name = RegexHighlighter.highlight(name, queryText.toUpperCase(), context.getResources().getColor(R
                    .color.main_orange));
            txtName.setText(name);
            txtType.setText(object.parentName);
            // Only clickable "1" gets the white background; any other value uses the unclickable
            // color.
            llCity.setBackgroundColor(getResources().getColor("1".equals(object.clickable) ? R.color.main_white : R
                    .color.iflight_bg_unclick));
            // Recycled rows keep their nested adapter, created only the first time and refreshed
            // with each item's children.
            SearchRowAdapter adapter = (SearchRowAdapter) slChildList.getAdapter();
            if (adapter == null) {
                adapter = new SearchRowAdapter(context);
                slChildList.setAdapter(adapter);
            }
            adapter.setData(object.list);
            adapter.notifyDataSetChanged();
            // The whole object is returned on tap whatever its clickable value.
            llCity.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    data.putExtra("search", object);
                    saveSearchHistory(object.cityName);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });

        }
    }

    /**
     * Child rows inside a FlightSearchAdapter item; each can be chosen on its own.
     */
    private class SearchRowAdapter extends BaseListAdapter<SearchRowObject> {

        private SearchRowAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.flight_search_city_list_item_new;
        }

        @Override
        protected void bindView(View convertView, final SearchRowObject row, int position) {
            TextView txtName = findView(convertView, R.id.tv_city_name);
            TextView txtNear = findView(convertView, R.id.tv_city_near);
            TextView txtDistance = findView(convertView, R.id.tv_city_additional);
            ImageView txtType = findView(convertView, R.id.tv_city_type);
            CharSequence name = RegexHighlighter.highlight(row.showName, row.code, context.getResources().getColor
                    (R.color.main_hint));
            if (!TextUtils.isEmpty(row.airPortCode)) {
                name = RegexHighlighter.highlight(name, row.airPortCode, context.getResources().getColor(R
                        .color.main_hint));
            }
            name = RegexHighlighter.highlight(name, queryText.toUpperCase(), context.getResources().getColor(R
                    .color.main_orange));

            txtName.setText(name);
            // Distance and the nearby tag are shown only when near is "1".
            txtDistance.setVisibility("1".equals(row.near) ? View.VISIBLE : View.GONE);
            txtNear.setVisibility("1".equals(row.near) ? View.VISIBLE : View.GONE);
            txtDistance.setText(row.distance);
            setTagTextView(txtNear, R.color.main_hint);
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only rows with clickable "1" respond; the result carries just name, cityName
                    // and code.
                    if ("1".equals(row.clickable)) {
                        Intent data = new Intent();
                        FlightSearchObject object = new FlightSearchObject();
                        object.name = row.name;
                        object.cityName = row.cityName;
                        object.code = row.code;
                        data.putExtra("search", object);
                        saveSearchHistory(row.cityName);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }
            });
        }
    }


    /**
     * Rows for responses whose resType is not "0"; a tap returns a list of CityObj under
     * EXTRA_FLIGHT_CITY along with a copy of the launching extras.
     */
    private class MutiCityAdapter extends BaseListAdapter<FlightSearchMutiCityObject> {

        private MutiCityAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.flight_list_item_search_muti_city;
        }

        /**
         * Returns 1 when any city has isInter "1", otherwise 0, using the same values as
         * cityTag. A null or empty list gives 0.
         */
        private int checkInterCity(ArrayList<CityObj> cities) {
            if (cities != null && CollectionUtils.size(cities) > 0) {
                for (CityObj city : cities) {
                    if (TextUtils.equals("1", city.isInter)) {
                        // 含有国际城市
                        return 1;
                    }
                }
            }
            return 0;
        }

        /**
         * Empty gives "", "1" gives "arrival", and any other value gives "start"; for example "2"
         * maps to "start".
         */
        private String toTypeName(String searchBoxType) {
            return TextUtils.isEmpty(searchBoxType) ? "" : TextUtils.equals("1", searchBoxType) ? "arrival" : "start";
        }

        /**
         * Turns null into an empty string so CityObj receives "" rather than null for nameType.
         */
        private String nullToEmpty(String code) {
            return TextUtils.isEmpty(code) ? "" : code;
        }

        @Override
        protected void bindView(View convertView, final FlightSearchMutiCityObject row, int position) {
            TextView txtName = findView(convertView, R.id.tv_row_title);
            TextView txtType = findView(convertView, R.id.tv_city_additional);
            TextView txtTag = findView(convertView, R.id.tv_city_type);
            LinearLayout llCity = findView(convertView, R.id.ll_city);
            setTagTextView(txtTag, R.color.iflight_new_blue);
            txtTag.setText(getNameTypeLabel(row.nameType));
            // Only city rows with nameType "0" and a city dim the city code.
            String code = TextUtils.equals("0", row.nameType) && row.city != null ? row.city.code : "";
            CharSequence name = RegexHighlighter.highlight(row.showName, code, context.getResources().getColor(R.color.main_hint));
            if (!TextUtils.isEmpty(keywordTokens)) {
                // Tokens are split on single spaces: "ab cd" gives "ab" and "cd", each upper-cased
                // and highlighted in orange.
                String[] tokens = keywordTokens.split(" ");
                for (String token : tokens) {
                    name = RegexHighlighter.highlight(name,  token.toUpperCase(), context.getResources().getColor(R
                            .color.main_orange));
                }
            }
            txtName.setText(name);
            txtType.setVisibility(View.GONE);
            llCity.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    // Starting from the launching extras returns them to the caller; the puts
                    // below overwrite the tag, city and multi-city keys.
                    data.putExtras(getIntent().getExtras());
                    ArrayList<CityObj> cityList = new ArrayList<CityObj>();
                    // Routes (nameType "6") add the departure as "start" and then the destination
                    // as "arrival". nameType "0" or "1" adds the single city, and other types
                    // leave the list empty, so the tag is 0.
                    if (TextUtils.equals("6", row.nameType)) {//航线
                        if (row.depart != null) {
                            cityList.add(new CityObj(row.depart.code, row.depart.name, "", nullToEmpty(row
                                    .depart.nameType), "start"));
                        }
                        if (row.dest != null) {
                            cityList.add(new CityObj(row.dest.code, row.dest.name, "", nullToEmpty(row
                                    .dest.nameType), "arrival"));
                        }
                    } else if (TextUtils.equals("0", row.nameType) || TextUtils.equals("1", row.nameType)) {
                        if (row.city != null) {
                            cityList.add(new CityObj(row.city.code, row.city.name, "", nullToEmpty
                                    (row.city.nameType), toTypeName(row.city.searchBoxType)));//从 row模型里面解析出来
                        }

                    }
                    data.putExtra(EXTRA_CITY_TAG, checkInterCity(cityList));
                    data.putExtra(EXTRA_FLIGHT_CITY, cityList);
                    data.putExtra(EXTRA_SUPPORT_MUTI_CITY, supportMultiCity);
                    trackClick("302", "13", "/sbox/ac/click", row.acClickEvent);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }
    }


    /**
     * Gives a tag view an outlined look: a stroke in colorRes at alpha 128 with 2dp corners, a
     * transparent fill, and text in the same color.
     */
    public static void setTagTextView(TextView txtView, int colorRes) {
        Context context = txtView.getContext();
        GradientDrawable drawable = new ShapeBuilder(context)
                .withStrokeColor(colorRes)
                .withCornerRadius((float) DensityUtils.dpToPx(context, 2.0F))
                .withAlpha(128)
                .build();
        drawable.setColor(context.getResources().getColor(android.R.color.transparent));
        txtView.setTextColor(context.getResources().getColor(colorRes));
        txtView.setBackgroundDrawable(drawable);
    }


    /***
     * 接到jason名字类型转成固定汉字
     */
    private String getNameTypeLabel(String nameType) {
        // null or any code outside 0 to 6 gives an empty tag.
        if ("0".equals(nameType) || "1".equals(nameType)) {
            return "城市";
        } else if ("2".equals(nameType) || "3".equals(nameType)) {
            return "机场";
        } else if ("4".equals(nameType)) {
            return "省/州";
        } else if ("5".equals(nameType)) {
            return "国家";
        } else if ("6".equals(nameType)) {
            return "航线";
        } else {
            return "";
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }


    /**
     * History key prefixes for the domestic and international lists, plus the handler message
     * codes; each code tells handleRefresh which cached fragment to drop.
     */
    private interface Consts {
        String SEARCH_HISTORY_FLIGHT = "flight_search_history";
        String SEARCH_HISTORY_INTERN = "flight_intersearch_history";
        int MSG_REFRESH_INLAND = 1;
        int MSG_REFRESH_INTERNAL = 2;
    }
}
