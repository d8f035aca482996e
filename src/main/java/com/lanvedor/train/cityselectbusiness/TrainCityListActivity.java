/*
 * Presents a train station picker: onCreate reads launch extras, wires a search box to a
 * filterable station list, shows a blocking progress dialog and requests hot cities from the
 * gateway. Every outcome of that request fills hots, sorted by descending sort value, and then
 * starts a TrainCityLoader whose completion posts to MessageHandler, which dismisses the dialog
 * and installs a fresh TrainCitySelectFragment. A pick from the search list or from the fragment
 * is recorded in a history of at most six names and returned as a TrainCity in the result intent.
 * showLoading must run before the request because it creates the handler that the loader callback
 * posts to.
 */
package com.lanvedor.train.cityselectbusiness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.dialog.ProgressDialog;
import com.lanvedor.api.JourneyCommonApi;
import com.lanvedor.entity.reqbody.GetHotCityReqBody;
import com.lanvedor.entity.resbody.GetHotCityResBody;
import com.lanvedor.flight.data.prefs.FlightPrefs;
import com.lanvedor.module.database.entity.HotCityInfo;
import com.lanvedor.module.database.entity.TrainCity;
import com.lanvedor.module.location.LocationCallback;
import com.lanvedor.module.location.LocationClient;
import com.lanvedor.module.location.entity.PlaceInfo;
import com.lanvedor.service.component.activity.BaseActivity;
import com.lanvedor.service.module.citylist.CityClickListener;
import com.lanvedor.train.prefs.TrainPrefs;
import com.lanvedor.train.station.TrainCityHelper;
import com.lanvedor.train.station.TrainCityLoader;
import com.lanvedor.util.ActivityTransitionUtils;
import com.qualerel.location.FailInfo;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.storage.SharedPreferencesHelper;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.utils.string.StringParser;
import d.a.b_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TrainCityListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        CityClickListener {
    public static final String EXTRA_CITY_TAG = "city_tag";
    public static final String EXTRA_INPUT_HINT = "inputHint";
    public static final String EXTRA_ACTVITY_TILTE = "title";
    public static final String EXTRA_IS_SHOWTAB = "isshowtab";
    public static final String EXTRA_SELECTED_CITY = "selected_city";
    public static final String EXTRA_SUPPORT_MUTI_CITY = "supportMutiCity";
    public static final String EXTRA_TRAIN_DESTINATION = "destination";
    public static final String EXTRA_TRAIN_CITY = "train_city";

    private FilterableListAdapter<String> cityAdapter;
    private static final String KEY_TRAIN_SEARCH_HISTORY = "train_history";
    private String selectedCity = "";
    private TextView backButton;
    private int cityTag = 0;
    private ListView cityListView;
    protected EditText mQueryView;
    private TrainCitySelectFragment cityFragment;
    private View.OnTouchListener touchListener;
    public ArrayList<String> hots;
    private TextView mutiCityDesc;
    private ImageView clearView;
    private View noResultHeader;
    private String inputHint;
    private InputMethodManager inputMethodManager;
    private ProgressDialog loadingDialog;
    private MessageHandler handler;

    // 输入框监听器
    private TextWatcher queryWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mutiCityDesc.setVisibility(View.GONE);
            if (TextUtils.isEmpty(s.toString().trim())) {
                cityListView.setVisibility(View.GONE);
                clearView.setVisibility(View.GONE);
            } else {
                // 模糊查询
                cityListView.setVisibility(View.VISIBLE);
                clearView.setVisibility(View.VISIBLE);
                cityAdapter.getFilter().filter(s.toString().trim());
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
     * Reached only through MessageHandler, and it acts only once the dialog exists. Both load
     * codes are handled alike. Clearing cityFragment makes showCityFragment build a new fragment
     * instead of re-adding the old one, so each load or location-success message rebuilds it.
     */
    private void handleLoadMessage(int code) {
        if ((code == MessageHandler.MESSAGE_CITY_LOADED
                || code == MessageHandler.MESSAGE_CITY_LOAD_FAIL) && loadingDialog != null) {
            loadingDialog.dismiss();
            cityFragment = null;
            showCityFragment();
        }
    }

    /**
     * Keeps the most recently chosen name last and caps the list at six by dropping the oldest.
     * With [A,B,C,D,E,F], choosing C gives [A,B,D,E,F,C]; choosing G gives seven entries, so index
     * 0 is removed, leaving [B,C,D,E,F,G].
     */
    private void saveHistory(String cityName){
        //存储历史
        List<String> history =TrainPrefs.getPrefs().getStringList(KEY_TRAIN_SEARCH_HISTORY);
        if (history.contains(cityName)) {
            history.remove(cityName);
        }
        history.add(cityName);
        if (CollectionUtils.size(history)>6) {
            history.remove(0);
        }
        TrainPrefs.getPrefs().putStringList(KEY_TRAIN_SEARCH_HISTORY, history).commit();

    }

    /**
     * Looks up the TrainCity by name and returns it under the "city" extra with RESULT_OK, then
     * closes through the overridden finish.
     */
    private void returnCity(String cityName){
        Intent intent = new Intent();
        TrainCity city = TrainCityHelper.findCityByName(cityName);
        intent.putExtra("city", city);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initViews() {
        // 返回
        findViewById(R.id.img_actionbar_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 去Tab分类情况
        LinearLayout tabs = (LinearLayout) findViewById(R.id.v_tab_container);
        tabs.setVisibility(View.VISIBLE);
        mQueryView = (EditText) findViewById(R.id.et_query);
        mQueryView.setHint(inputHint);
        mQueryView.setOnClickListener(this);
        // Returning true consumes every editor action, so the keyboard's action key only hides the
        // keyboard.
        mQueryView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                hideKeyboard();
                return true;
            }
        });

        // 清空输入框
        clearView = (ImageView) findViewById(R.id.iv_clear_search);
        clearView.setOnClickListener(this);

        // 返回按钮
        backButton = (TextView) findViewById(R.id.img_actionbar_icon);
        // This is the same view as the icon wired at the start of this method, and this call
        // replaces that listener, so back clicks are routed through onClick.
        backButton.setOnClickListener(this);

        // 搜索结果列表
        cityListView = (ListView) findViewById(R.id.lv_nearcity_list);
        // 多城市提示
        mutiCityDesc = (TextView) findViewById(R.id.tv_muti_city_desc);

        // 关闭输入键盘
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        };
        cityListView.setOnTouchListener(touchListener);
        // The tab container ends up hidden; only this last visibility call has a lasting effect.
        tabs.setVisibility(View.GONE);
        mQueryView.addTextChangedListener(queryWatcher);

        // Inflated against the list so its layout params resolve, but not attached; the filter
        // callback adds or removes it.
        noResultHeader = LayoutInflater.from(this).inflate(R.layout.item_citylist_no_result_header, cityListView,
                false);
        // Built from TrainCityHelper's station names, codes and match strings, which the filter
        // searches with the typed text.
        cityAdapter = new FilterableListAdapter<String>(this, R.layout.item_hotel_search_city,
                TrainCityHelper.getStationNames(),
                TrainCityHelper.getStationCodes(), TrainCityHelper.getMatchStrings());
        // 过滤后回调
        cityAdapter.setFilterListener(new FilterableListAdapter.OnFilterResultListener<String>() {
            @Override
            public void onFilterResult(List<String> filterObjects) {
                // The no-result row is the list's only header, so the header count acts as the
                // flag that stops it being added twice or removed when absent.
                if (CollectionUtils.size(filterObjects) == 0) {
                    // 过滤结果为空，显示无结果的Header
                    if (cityListView.getHeaderViewsCount() == 0) {
                        cityListView.addHeaderView(noResultHeader);
                    }
                } else {
                    // 过滤结果不为空，去掉无结果的Header
                    if (cityListView.getHeaderViewsCount() > 0) {
                        cityListView.removeHeaderView(noResultHeader);
                    }
                }
            }
        });
        // 城市列表数据适配器
        cityListView.setAdapter(cityAdapter);

        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While the no-result header shows, position 0 is that header and yields index -1,
                // which is ignored.
                int index = position - cityListView.getHeaderViewsCount();
                if (cityAdapter != null && index >= 0) {
                    // The clicked position, less any header rows, indexes the adapter's current
                    // filtered items, not the full station list.
                    TrainCity city = TrainCityHelper.findCityByName(cityAdapter.items.get(index));
                    if (city != null) {
                        saveHistory(city.stationName);
                        Intent intent = new Intent();
                        intent.putExtra("city", city);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });

    }

    /**
     * The listener ignores the loaded list and message and only posts MESSAGE_CITY_LOADED, which
     * closes the dialog and rebuilds the fragment.
     */
    private void loadCities() {

        TrainCityLoader cityLoader = new TrainCityLoader(this);
        cityLoader.setListener(new TrainCityLoader.StationsListener() {
            @Override
            public void onStationsLoaded(List<TrainCity> cities, String message) {
                handler.sendEmptyMessage(MessageHandler.MESSAGE_CITY_LOADED);
            }
        });
        cityLoader.fetchStations();

    }

    private void requestHotCities() {
        GetHotCityReqBody getHotCityReqBody = new GetHotCityReqBody();
        getHotCityReqBody.projectType = "3";
        // Sends the stored hot-city version only when local hot-city rows exist; with an empty
        // table the version is "0", whatever the preferences hold.
        if (TrainCityHelper.countHotCities() > 0L) {
            getHotCityReqBody.version = FlightPrefs.getPrefs(this).getString(
                    "databaseVersionHotTrainCity_7.3.1", "0");
        } else {
            getHotCityReqBody.version = "0";
        }
        sendRequest(RequestFactory.create(new GatewayRequest(JourneyCommonApi.QUERY_HOT_CITY),
                getHotCityReqBody,
                GetHotCityResBody.class), new ResponseCallback() {
            // onBizError and onError fall back to the locally stored hot cities. All three
            // callbacks end with loadCities, so the station load and the dialog dismissal happen
            // whatever the request's outcome.
            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                super.onBizError(response, requestInfo);
                List<HotCityInfo> list = TrainCityHelper.getHotCities();
                if (list.size() > 0) {
                    // Sorts descending by the parsed sort field, computing rhs minus lhs: sort
                    // values "2", "9", "5" come out as 9, 5, 2.
                    Collections.sort(list, new Comparator<HotCityInfo>() {
                        @Override
                        public int compare(HotCityInfo lhs, HotCityInfo rhs) {
                            int value=StringParser.parseIntValue(rhs.sort)-StringParser.parseIntValue(lhs.sort);
                            return value;
                        }
                    });
                }
                hots = new ArrayList<>(list.size());
                for (HotCityInfo city : list) {
                    hots.add(city.cityName);
                }
                loadCities();
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                super.onError(errorInfo, requestInfo);
                List<HotCityInfo> list = TrainCityHelper.getHotCities();
                if (list.size() > 0) {
                    Collections.sort(list, new Comparator<HotCityInfo>() {
                        @Override
                        public int compare(HotCityInfo lhs, HotCityInfo rhs) {
                            int value=StringParser.parseIntValue(rhs.sort)-StringParser.parseIntValue(lhs.sort);
                            return value;
                        }
                    });
                }
                hots = new ArrayList<>(list.size());
                for (HotCityInfo city : list) {
                    hots.add(city.cityName);
                }
                loadCities();
            }


            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                GetHotCityResBody body = (GetHotCityResBody) response.getPreParseResponseBody();
                List<HotCityInfo> list = null;
                // A null body or an empty city list falls back to the stored hot cities. Otherwise
                // the returned cities and version are persisted first, so a later request sends
                // that version.
                if (body == null || CollectionUtils.size(body.cities) == 0) {
                    list = TrainCityHelper.getHotCities();
                } else {
                    TrainCityHelper.saveHotCities(body.cities);
                    SharedPreferencesHelper prefs = FlightPrefs.getPrefs(mActivity);
                    prefs.putString("databaseVersionHotTrainCity_7.3.1", body.version);
                    prefs.commit();
                    list = body.cities;
                }

                if (list.size() > 0) {
                    Collections.sort(list, new Comparator<HotCityInfo>() {
                        @Override
                        public int compare(HotCityInfo lhs, HotCityInfo rhs) {
                            int value=StringParser.parseIntValue(rhs.sort)-StringParser.parseIntValue(lhs.sort);
                            return value;
                        }
                    });
                }

                hots = new ArrayList<>(list.size());
                for (HotCityInfo city : list) {
                    hots.add(city.cityName);
                }
                loadCities();
            }
        });
    }

    /**
     * Creates the dialog and the MessageHandler lazily. Both must exist before any load message
     * arrives, because the loader callback posts to the handler and handleLoadMessage needs the
     * dialog.
     */
    private void ensureDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(mActivity);
            loadingDialog.setMessage("更新城市中...");
            loadingDialog.setCancelable(false);
        }
        if (handler == null) {
            handler = new MessageHandler(this);
        }
    }

    private void showLoading() {
        ensureDialog();
        // ensureDialog runs before this check so that the handler exists even if the activity is
        // already finishing.
        if (isFinishing()) {
            return;
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void readIntentExtras() {
        setTitle(getIntent().getStringExtra(EXTRA_ACTVITY_TILTE));
        selectedCity = getIntent().getStringExtra(EXTRA_SELECTED_CITY);
        cityTag = getIntent().getIntExtra(EXTRA_CITY_TAG, 0);
        inputHint = getIntent().getStringExtra(EXTRA_INPUT_HINT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_city_list);

        // Extras are read first because initViews uses inputHint for the search box.
        readIntentExtras();
        initViews();
        showLoading();
        requestHotCities();
        LocationClient.getDefault().startLocation();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog window from leaking. Clearing the handler drops pending
        // load messages, so handleLoadMessage cannot run against a destroyed activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Puts cityFragment in the placeholder, replacing whatever is there. When cityFragment is null
     * it is built first, with this activity as the item listener, the preselected city and the
     * keyboard-hiding touch listener.
     */
    private void showCityFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (cityFragment == null) {
            cityFragment = TrainCitySelectFragment.buildIndexMap();
            cityFragment.setItemClickListener(this);
            cityFragment.setCurrentCity(selectedCity);
            cityFragment.setTouchListener(touchListener);
        }

        ft.replace(R.id.fl_placeholder, cityFragment); // 显示城市列表

        // Uses commitAllowingStateLoss because the load message may arrive after state has been
        // saved. When the activity is finishing, the transaction is left uncommitted.
        if (!isFinishing()) {
            ft.commitAllowingStateLoss();
        }
    }


    @Override
    public void finish() {
        // The transition is applied after super.finish, which is when Android expects a pending
        // exit animation to be set.
        super.finish();
        ActivityTransitionUtils.applyFadeInEnter(this, R.anim.ani_bottom_out);
    }

    /**
     * Does nothing until the search box has been clicked once, because inputMethodManager is only
     * obtained in onClick.
     */
    private void hideKeyboard() {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(mQueryView.getWindowToken(), 0);
        }
    }

    /**
     * Static and holding the activity weakly, so queued messages don't keep a finished activity
     * alive; if the activity has been collected, the message does nothing.
     */
    private static class MessageHandler extends Handler {
        final WeakReference<TrainCityListActivity> activityRef;

        public static final int MESSAGE_CITY_LOADED = 1;
        public static final int MESSAGE_CITY_LOAD_FAIL = 2;

        private MessageHandler(TrainCityListActivity activity) {
            activityRef = new WeakReference<TrainCityListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TrainCityListActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleLoadMessage(msg.what);
            }
        }

    }

    void showLocationFailed() {
        ToastUtils.show("程序将无法获取您的定位信息", mActivity);
    }

    void runLocationTask(b_2 permissionRequest) {
        permissionRequest.a();
    }

    /**
     * Success is reported through the same MESSAGE_CITY_LOADED path, which rebuilds the city
     * fragment; failure and timeout only show a toast.
     */
    void startLocating() {
        ToastUtils.show("正在定位", mActivity);
        LocationClient.getDefault().startLocation(new LocationCallback() {
            @Override
            public void onFail(FailInfo failInfo) {
                ToastUtils.show("定位失败", mActivity);
            }

            @Override
            public void onSuccess(PlaceInfo placeInfo) {
                handler.sendEmptyMessage(MessageHandler.MESSAGE_CITY_LOADED);
            }

            @Override
            public void onTimeOut() {
                ToastUtils.show("网络不给力，再试试", mActivity);
            }
        });
    }

    protected void onCitySelected(String cityName, String cityCode) {
        saveHistory(cityName);
        returnCity(cityName);
    }

    @Override
    public void onClick(View v) {
        if (v == clearView) {
            mQueryView.setText("");
        } else if (v == backButton) {
            onBackPressed();
        } else if (v == mQueryView) {
            // 显示输入键盘
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(mQueryView, 0);
            }
        }
    }

    /**
     * 选择城市后回调
     */
    @Override
    public void onClicked(String cityName, String cityCode) {
        // An entry whose name equals the location-failure retry label starts a location permission
        // request instead of being selected.
        if (TextUtils.equals(cityName, "定位失败，请点击重试")) {
            LocationPermissionHelper.requestLocationPermission(this);
        } else {
            onCitySelected(cityName, cityCode);
        }
    }

    @Override
    public void onBackPressed() {
        // Reached from both the action-bar icon and onClick; the keyboard is hidden before
        // finishing.
        hideKeyboard();
        finish();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission outcome to LocationPermissionHelper after the framework's own
        // handling.
        LocationPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }
}
