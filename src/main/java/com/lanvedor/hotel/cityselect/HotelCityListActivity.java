/*
 * Lets the user pick a hotel city, either from domestic and international list fragments or by
 * typing a keyword that is searched online. onCreate reads the launch extras, then builds the
 * title, tab bar and search views, shows a loading dialog, starts location and requests hot
 * cities. The hot-city request and the city loader both end by posting MESSAGE_HANDLE_CITY to
 * CityHandler, whose onDataReady closes the dialog and rebuilds the current tab's fragment. Text
 * typed into the search box is sent to the search endpoint, and the results fill the list below
 * it. A chosen city is returned through setResult and the static mCallback before the activity
 * finishes.
 */
package com.lanvedor.hotel.cityselect;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import b.a.a.d.i;
import b.a.a.d.k;

import com.lanvedor.R;
import com.lanvedor.dialog.ProgressDialog;
import com.lanvedor.api.HotelApiEndpoint;
import com.lanvedor.api.JourneyCommonApi;
import com.lanvedor.entity.reqbody.GetHotCityReqBody;
import com.lanvedor.entity.resbody.GetHotCityResBody;
import com.lanvedor.flight.data.prefs.FlightPrefs;
import com.lanvedor.hotel.callback.HotelCityCallback;
import com.lanvedor.hotel.callback.HotelCityResponseListener;
import com.lanvedor.hotel.city.StayInCityLoader;
import com.lanvedor.hotel.cache.HotelCityCache;
import com.lanvedor.hotel.data.InternationalHotelCityDbHelper;
import com.lanvedor.hotel.entity.obj.KeyOptions;
import com.lanvedor.hotel.entity.reqbody.GetSearchLabelCityReqBody;
import com.lanvedor.hotel.entity.resbody.GetSearchLabelCityResBody;
import com.lanvedor.hotel.entity.resbody.GetSearchLabelCityResBody.HotelSearchCityObj;
import com.lanvedor.hotel.entity.resbody.InternationalHotCity;
import com.lanvedor.hotel.prefs.HotelPrefs;
import com.lanvedor.module.database.DatabaseHelper;
import com.lanvedor.module.database.dao.HotelCityDao;
import com.lanvedor.module.database.dao.InternationalHotelCityDao;
import com.lanvedor.module.database.entity.HotCityInfo;
import com.lanvedor.module.database.entity.HotelCity;
import com.lanvedor.module.database.entity.InternationalHotelCity;
import com.lanvedor.module.location.LocationCallback;
import com.lanvedor.module.location.LocationClient;
import com.lanvedor.module.location.entity.PlaceInfo;
import com.lanvedor.service.component.activity.BaseActivity;
import com.lanvedor.service.module.citylist.CityClickListener;
import com.lanvedor.service.module.citylist.adapter.CityCursorAdapter;
import com.lanvedor.service.module.citylist.loader.SimpleCursorLoader;
import com.lanvedor.util.ActivityTransitionUtils;
import com.lanvedor.widget.TabBar;
import com.qualerel.location.FailInfo;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.urlroute.Router;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.storage.SharedPreferencesHelper;
import com.qualerel.utils.string.BinaryFlagChecker;
import com.qualerel.utils.string.StringParser;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.utils.ui.ViewHolder;
import com.qualerel.widget.adapter.BaseListAdapter;

import d.a.b_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 酒店城市列表
 */
public class HotelCityListActivity extends BaseActivity implements CityClickListener {
    /**
     * 国内
     */
    private static final int DOMESTIC = 0;

    /**
     * 国外
     */
    private static final int INTERNATIONAL = 1;

    /**
     * 选择城市请求码
     */
    public static final int HOTEL_CITY_SEARCH_REQUEST_CODE = 333;

    /**
     * Intent extra that decides whether the domestic/international tab bar is shown; getBundle
     * writes it and readIntentExtras reads it.
     */
    public static final String SHOW_INTERNATIONAL_FLAG = "isShowInternationalCity";

    public static final String BUNDLE_SELECT_CITY = "cityName";

    public static final String EXTRA_INPUT_HINT = "inputHint";

    /**
     * Intent extra holding the starting tab, DOMESTIC or INTERNATIONAL; readIntentExtras resets
     * any larger value to DOMESTIC.
     */
    public static final String BUNDLE_CITY_TAG = "cityTag";

    public static final String EXTRA_IS_HOUR = "extra_is_hour";

    public static final String EXTRA_IS_TE_JIA = "extra_is_te_jia";

    /**
     * 定位或城市数据更新完成
     */
    private static final int MESSAGE_HANDLE_CITY = 1;

    /**
     * 检测酒店国际城市表中是否存在
     */
    private static final int MESSAGE_CHECK_INTERNATIONAL_HOTEL_CITY = 2;

    /**
     * Created lazily in initLoadingDialog; initViews reaches that through showLoadingDialog, so
     * the handler exists before loadHotCities, startLocating or onDestroy use it.
     */
    private CityHandler handler;

    private String cityName;

    private String inputHint;

    /**
     * Static, so it is shared by every instance of this activity; selectCity and
     * notifyCityCallback report the chosen city to it whenever it is not null.
     */
    public static HotelCityCallback mCallback;

    private boolean isQl;

    private HotelCityCache cityManager;

    private long cacheTime;

    private ProgressDialog loadingDialog;

    private boolean isHour;

    private boolean isTeJia;

    private boolean showInternationalCity;

    /**
     * Index of the visible tab, 0 for domestic and 1 for international; it also decides which
     * table the cursor query searches.
     */
    private int cityTag;

    private EditText searchEditText;

    private ListPopupWindow popupWindow;

    private CityCursorAdapter cursorAdapter;

    /**
     * Set in onDestroy so that switchTabFragment stops committing fragment transactions
     * afterwards.
     */
    private boolean destroyed;

    public InternationalHotelCityDbHelper mInternationalHotelCityDataBaseHelper;

    InputMethodManager inputMethodManager;

    /**
     * History cities handed in through handleInterHistoryCity and later checked against the hotel
     * international table by updateInterHistoryCity.
     */
    private ArrayList<InternationalHotelCity> interHistoryCities;

    /**
     * 国内列表页面
     */
    private HotelCityFragment domesticFragment;

    /**
     * 国际列表页面
     */
    private HotelCityFragment internationalFragment;

    private ListView searchList;

    private String hotelName;// 酒店名

    private String startDate;// 入住日期

    private String endDate;// 离店日期

    /**
     * 缓存的搜索结果
     */
    private ArrayList<GetSearchLabelCityResBody.HotelSearchCityObj> searchResults = new ArrayList<GetSearchLabelCityResBody.HotelSearchCityObj>();

    /**
     * Result to deliver through mCallback when the user backs out; onBackPressed uses it only when
     * it is not null.
     */
    private Intent pendingIntent;

    /**
     * 输入关键字没搜索到结果时的提示
     */
    private View noResultHeader;

    private CitySearchAdapter searchAdapter;

    /**
     * Callbacks that build a SimpleCursorLoader over the local city tables for the current search
     * text.
     */
    private final LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new CursorCallbacks();

    public ArrayList<InternationalHotCity> internationalHotCities = new ArrayList<InternationalHotCity>();

    /**
     * 热门城市列表
     */
    public ArrayList<String> hots;

    /**
     * Together with dialogShown it gates onDataReady; both start true and this class never
     * reassigns them, so onDataReady proceeds whenever the loading dialog exists.
     */
    private boolean showLocationDialog = true;

    private boolean dialogShown = true;

    /**
     * 国际搜索
     */
    private Cursor queryInternationalCities(String like) {
        // Wraps the keyword in SQL wildcards so that it may appear anywhere in a name; for
        // example, "lon" becomes "%lon%".
        like = "%" + like + "%";
        InternationalHotelCityDao cityDao = DatabaseHelper.getDaoSession().getInternationalHotelCityDao();
        i<InternationalHotelCity> qb = cityDao.queryBuilder();
        // The same pattern is given for the CityName, CityNameShouPin, CityNameEnglish,
        // CityNameJianPin and CityNameQuanPin properties.
        qb.a(InternationalHotelCityDao.Properties.CityName.a(like),
                InternationalHotelCityDao.Properties.CityNameShouPin.a(like),
                InternationalHotelCityDao.Properties.CityNameEnglish.a(like),
                InternationalHotelCityDao.Properties.CityNameJianPin.a(like),
                InternationalHotelCityDao.Properties.CityNameQuanPin.a(like));
        // The ordering text sorts ascending by the lowercased first character of CityNameQuanPin,
        // so upper- and lower-case initials group together.
        qb.a("LOWER( SUBSTR(" + InternationalHotelCityDao.Properties.CityNameQuanPin.e + ",1,1)) ASC ");
        return qb.b().b();
    }

    /**
     * 返回一个Cursor对象，国内搜索
     *
     * @param like 传入的搜索词
     */
    private Cursor queryDomesticCities(String like) {
        // The raw keyword is kept as well, because the exclusion pattern below embeds it in a
        // different pattern.
        String likePattern = "%" + like + "%";
        HotelCityDao dao = DatabaseHelper.getDaoSession().getHotelCityDao();
        // Excludes names that contain an opening parenthesis followed by the keyword and, later, a
        // closing one; with the keyword "abc" the pattern is "%(abc%)".
        k.b_2 notContains = new k.b_2(HotelCityDao.Properties.HCCIName, "NOT LIKE ?", "%(" + like + "%)");
        i<HotelCity> qb = dao.queryBuilder();
        // The keyword pattern is given for the HCCIName, HCCIYinXu and HCCIQuanPin properties.
        qb.a(
                HotelCityDao.Properties.HCCIName.a(likePattern),
                HotelCityDao.Properties.HCCIYinXu.a(likePattern),
                HotelCityDao.Properties.HCCIQuanPin.a(likePattern));
        qb.a(notContains);
        // Orders by the lowercased first character of HCCIYinXu, then by HCCISort cast to an
        // integer, so "10" sorts after "9" instead of before it as text would.
        qb.a(" LOWER( SUBSTR(" + HotelCityDao.Properties.HCCIYinXu.e + ",1,1)) ASC "
                + ",CAST(" + HotelCityDao.Properties.HCCISort.e + " AS INT) ASC"
        );
        return qb.b().b();
    }


    /**
     * Builds launch extras under the same keys that readIntentExtras reads, so a caller can attach
     * this bundle to the Intent; cityTag is stored as an int here.
     */
    public static Bundle getBundle(String cityName, boolean isShowInternationalCity, int cityTag, boolean isQl, boolean isHour, boolean isTeJia) {
        Bundle bundle = new Bundle();
        bundle.putString(HotelCityListActivity.BUNDLE_SELECT_CITY, cityName);
        bundle.putBoolean(HotelCityListActivity.SHOW_INTERNATIONAL_FLAG, isShowInternationalCity);
        bundle.putInt(HotelCityListActivity.BUNDLE_CITY_TAG, cityTag);
        bundle.putBoolean("isQl", isQl);
        bundle.putBoolean(EXTRA_IS_HOUR, isHour);
        bundle.putBoolean(EXTRA_IS_TE_JIA, isTeJia);
        return bundle;
    }

    /**
     * 切换标签页
     */
    private void switchTabFragment(int type) {
        // Clearing the query fires SearchTextWatcher with empty text, which hides the online
        // search list whenever the tab changes.
        searchEditText.setText("");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (type == DOMESTIC) {
            // Each fragment is built once and reused on later switches; onDataReady sets both to
            // null to force a rebuild with fresh data.
            if (domesticFragment == null) {
                domesticFragment = new HotelCityFragment();
                Bundle bundle = new Bundle();
                bundle.putString(BUNDLE_SELECT_CITY, cityName);
                bundle.putBoolean(EXTRA_IS_HOUR, isHour);
                bundle.putBoolean(EXTRA_IS_TE_JIA, isTeJia);
                domesticFragment.setArguments(bundle);
                domesticFragment.setCityClickListener(this);
            }
            transaction.replace(R.id.fl_placeholder, domesticFragment);
        } else if (type == INTERNATIONAL) {
            if (internationalFragment == null) {
                internationalFragment = new HotelCityFragment();
                Bundle bundle = new Bundle();
                bundle.putString(BUNDLE_SELECT_CITY, cityName);
                // The international fragment receives the tag key as a boolean true, while the
                // domestic fragment gets no tag entry at all.
                bundle.putBoolean(BUNDLE_CITY_TAG, true);
                bundle.putBoolean(EXTRA_IS_HOUR, isHour);
                bundle.putBoolean(EXTRA_IS_TE_JIA, isTeJia);
                internationalFragment.setArguments(bundle);
                internationalFragment.setCityClickListener(this);
            }
            transaction.replace(R.id.fl_placeholder, internationalFragment);
        }

        // After onDestroy the transaction is dropped instead of committed; commitAllowingStateLoss
        // lets it run even after the instance state was saved.
        if (!destroyed) {
            transaction.commitAllowingStateLoss();
        }
    }

    private void readIntentExtras(Intent data) {
        cityName = data.getStringExtra(BUNDLE_SELECT_CITY);
        isQl = data.getBooleanExtra("isQl", false);
        isHour = data.getBooleanExtra(EXTRA_IS_HOUR, false);
        isTeJia = data.getBooleanExtra(EXTRA_IS_TE_JIA, false);
        showInternationalCity = data.getBooleanExtra(SHOW_INTERNATIONAL_FLAG, false);
        cityTag = data.getIntExtra(BUNDLE_CITY_TAG, DOMESTIC);
        inputHint = data.getStringExtra(EXTRA_INPUT_HINT);
        // Only values above INTERNATIONAL are reset; for example, a tag of 5 becomes DOMESTIC.
        if (cityTag > INTERNATIONAL) {
            cityTag = DOMESTIC;
        }

        // These three values only feed the hotel detail URL that the search list click handler
        // builds.
        hotelName = data.getStringExtra("hotelName");
        startDate = data.getStringExtra("startDate");
        endDate = data.getStringExtra("endDate");

    }

    private void showSearchResults(GetSearchLabelCityResBody response) {
        searchList.setVisibility(View.VISIBLE);
        // Replaces the previous results instead of appending to them.
        if (!searchResults.isEmpty()) {
            searchResults.clear();
        }
        searchResults.addAll(response.destinations);
        // Removes the no-result header once real results arrive, so that it does not sit above
        // them.
        if (searchResults.size() > 0 && searchList.getHeaderViewsCount() > 0) {
            searchList.removeHeaderView(noResultHeader);
        }
        if (searchAdapter == null) {
            searchAdapter = new CitySearchAdapter();
        }
        searchAdapter.setData(searchResults);
        // The adapter is set again because showNoResultHeader detaches it with setAdapter(null).
        searchList.setAdapter(searchAdapter);
    }

    /**
     * Raw LoaderCallbacks implementation; onLoadFinished casts the data to Cursor before passing
     * it to onCursorLoaded.
     */
    private class CursorCallbacks implements LoaderManager.LoaderCallbacks {

        @SuppressWarnings("unchecked")
        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            // Uses the trimmed search text, and the current tab decides whether the international
            // or the domestic table is queried.
            String q = searchEditText.getText().toString().trim();
            return new SimpleCursorLoader(getApplicationContext(),
                    cityTag == INTERNATIONAL ? queryInternationalCities(q) : queryDomesticCities(q));
        }

        @Override
        public void onLoadFinished(Loader loader, Object data) {
            final Cursor cursor = (Cursor) data;
            onCursorLoaded(loader, cursor);
        }

        @Override
        public void onLoaderReset(Loader loader) {
            // changeCursor closes the old cursor, releasing it when the loader is reset.
            cursorAdapter.changeCursor(null);
        }

        public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
            // swapCursor leaves the previous cursor open, unlike the changeCursor used on reset.
            cursorAdapter.swapCursor(cursor);

            // The popup appears only when the query matched rows and is dismissed on an empty
            // result.
            if (cursor.getCount() > 0) {
                popupWindow.show();
                popupWindow.getListView().setDivider(null);
            } else {
                popupWindow.dismiss();
            }
        }

    }

    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence replace, int start, int before, int count) {
            // Ignores edits while the activity is finishing, so no request starts for a closing
            // screen.
            if (!mActivity.isFinishing()) {
                // Empty text hides the result list; any other text, even a single character, sends
                // an online search for the whole text.
                if (TextUtils.isEmpty(replace)) {
                    searchList.setVisibility(View.GONE);
                } else {
                    searchCities(replace.toString());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * 添加历史选择的国内城市
     *
     * @param city 当前被选择的城市
     */
    @SuppressWarnings("unchecked")
    private void saveCityHistory(HotelCity city) {
        // The location-failure placeholder is never stored in the history.
        if (city == null || TextUtils.equals("定位失败，请点击重试", city.hCCIName)) {
            return;
        }
        SharedPreferencesHelper prefs = HotelPrefs.getPrefs();
        List<String> cityHistory = prefs.getStringList("hotel_city_history");

        // Moving an existing name to the end keeps the list free of duplicates and ordered from
        // oldest to newest.
        if (cityHistory.contains(city.hCCIName)) {
            cityHistory.remove(city.hCCIName);
        }
        cityHistory.add(city.hCCIName);
        // Caps the list at six names by dropping the oldest: with A to F stored, picking C only
        // moves C to the end, while picking G makes seven entries and removes A.
        if (CollectionUtils.getSize(cityHistory) > 6) {
            cityHistory.remove(0);
        }
        prefs.putList("hotel_city_history", cityHistory).commit();
    }

    /**
     * 返回所选择的城市
     */
    private void selectCity(String hCCIName, boolean isInternational) {
        // A null name shows the no-data toast and returns without setting a result.
        if (hCCIName == null) {
            ToastUtils.showToast("没有相关数据", getApplicationContext());
            return;
        }

        HotelCity city = null;
        // The location-failure text becomes a placeholder city with ID "-1" and type "11" instead
        // of being looked up in the cache.
        if (TextUtils.equals("定位失败，请点击重试", hCCIName)) {
            city = new HotelCity();
            city.hCCIName = hCCIName;
            city.hCCICheckCityId = "-1";
            city.hCCIType = "11";

            InternationalHotelCity internationalCity = new InternationalHotelCity();
            internationalCity.setCityName(hCCIName);
            internationalCity.setCityId("-1");
            internationalCity.setCityTypeId("11");
        } else {
            // Other names are resolved through HotelCityCache; an unknown name ends in the no-data
            // toast below.
            city = HotelCityCache.getCityByName(hCCIName);
        }
        if (city == null) {
            ToastUtils.showToast("没有相关数据", getApplicationContext());
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("hotel", city);
        saveCityHistory(city);
        // Result code 110 carries the city under the "hotel" extra, and the history is saved
        // before the screen closes.
        setResult(110, intent);
        if (mCallback != null) {
            // The fourth argument is false here, whereas notifyCityCallback passes true.
            mCallback.onCitySelected(false, city, null, false,null);
        }
        finish();
    }

    /**
     * 用关键词在线搜索城市
     */
    private void searchCities(final String keyWord) {
        GetSearchLabelCityReqBody body = new GetSearchLabelCityReqBody();
        // Sends the ID of the last located city along with the keyword.
        body.cityId = LocationClient.getLastPlace().getCityId();
        body.keys = keyWord;
        sendRequest(RequestFactory.create(new GatewayRequest(HotelApiEndpoint.GET_HOTEL_CITY_SEARCH), body, GetSearchLabelCityResBody.class),
                new HotelCityResponseListener() {
                    @Override
                    public void onSuccessResult(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        // Drops replies for an outdated keyword: if "ha" was sent and the box now
                        // reads "han", the "ha" reply is ignored, so only the latest query updates
                        // the list.
                        if (!TextUtils.equals(keyWord, searchEditText.getText().toString())) {
                            return;
                        }
                        GetSearchLabelCityResBody response = (GetSearchLabelCityResBody) jsonResponse.getPreParseResponseBody();
                        // A null body or an empty destinations list shows the no-result header.
                        if (response == null || CollectionUtils.getSize(response.destinations) <= 0) {
                            showNoResultHeader();
                        } else {
                            showSearchResults(response);
                        }
                    }

                    // Business errors and network errors for the current keyword are shown the
                    // same way as an empty result.
                    @Override
                    public void onBizError(JsonResponse res, RequestInfo requestInfo) {
                        if (!TextUtils.equals(keyWord, searchEditText.getText().toString())) {
                            return;
                        }
                        showNoResultHeader();
                    }

                    // A cancelled request leaves the list as it is.
                    @Override
                    public void onCanceled(CancelInfo cancelInfo) {
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                        if (!TextUtils.equals(keyWord, searchEditText.getText().toString())) {
                            return;
                        }
                        showNoResultHeader();
                    }
                });
    }

    /**
     * 显示加载弹窗
     */
    private void showLoadingDialog() {
        initLoadingDialog();
        // Skips showing the dialog while finishing or when it is already visible, so repeated
        // calls do not stack dialogs.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    private void initLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(mActivity);
            loadingDialog.setMessage("更新城市中...");
            loadingDialog.setCancelable(false);
        }

        // The handler is created here as well, so every path that shows the dialog also has a
        // handler ready for the loader callbacks.
        if (handler == null) {
            handler = new CityHandler(this);
        }
    }

    private void initSearchViews() {
        searchList = (ListView) findViewById(R.id.lv_search_list);
        searchAdapter = new CitySearchAdapter();

        searchEditText.addTextChangedListener(new SearchTextWatcher());

        // Tapping the field fetches the input method service on first use and opens the soft
        // keyboard.
        searchEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) HotelCityListActivity.this
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                inputMethodManager.showSoftInput(searchEditText, 0);

            }
        });

        // Every editor action only hides the keyboard and reports the event as handled; searching
        // is driven by text changes instead.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                hideKeyboard();
                return true;
            }
        });

        // Inflated once and attached to searchList only when a search returns nothing.
        noResultHeader = LayoutInflater.from(this).inflate(R.layout.item_citylist_no_result_header, searchList, false);

        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The no-result header is removed whenever results are shown; a tap on the header
                // itself selects nothing.
                int index = position - searchList.getHeaderViewsCount();
                // Positions are offset by the header count, so index 0 maps to the first result.
                if (index < 0) {
                    return;
                }
                HotelSearchCityObj obj = searchResults.get(index);
                // Results with bizType "9" open a hotel detail page through the router, using the
                // stored hotel name and dates; the activity stays open in that case.
                if (TextUtils.equals("9", obj.bizType)) {
                    String detailUrl = String.format("tcbiz://hotelDetail/%s/%s/%s/%s", obj.bizId, hotelName, startDate, endDate);
                    Router.fromUrl(detailUrl).route(mActivity);
                } else {
                    // Any other result is returned with RESULT_OK under the "search" extra, and
                    // the activity closes.
                    Intent intent = new Intent();
                    intent.putExtra("search", obj);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

        });
    }

    private void initTitle() {
        setTitle(getString(R.string.hotel_city_select_title));
    }

    private void initViews() {
        findViewById(R.id.img_actionbar_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        LinearLayout vTabContainer = (LinearLayout) findViewById(R.id.v_tab_container);
        // The tab bar is shown only when the caller asked for international cities.
        if (showInternationalCity) vTabContainer.setVisibility(View.VISIBLE);
        else vTabContainer.setVisibility(View.GONE);
        searchEditText = (EditText) findViewById(R.id.et_query);
        searchEditText.setHint(inputHint);

        TabBar tabBar = new TabBar(mActivity, vTabContainer, new String[]{"国内", "国际"},
                new TabBar.OnTabSelectListener() {
                    @Override
                    public void onTabSelected(int position) {
                        // Selecting the current tab again does nothing; a different tab updates
                        // cityTag before the fragments are switched.
                        if (cityTag != position) {
                            cityTag = position;
                            switchTabFragment(cityTag);
                        }
                    }
                });
        tabBar.setSelectedIndex(cityTag);
        // The loading dialog appears before the hot-city request and closes in onDataReady once
        // the city data is in.
        showLoadingDialog();
        requestHotCities();
    }

    /**
     * 加载酒店城市列表
     */
    private void loadHotCities() {
        // Whatever list is delivered, the listener only posts MESSAGE_HANDLE_CITY, so onDataReady
        // runs through CityHandler on the thread that created it.
        StayInCityLoader cityLoader = new StayInCityLoader(this);
        cityLoader.setListener(new StayInCityLoader.StayInCityListener() {
            @Override
            public void onCitiesLoaded(List<HotelCity> objs, String databaseVersion) {
                handler.sendEmptyMessage(MESSAGE_HANDLE_CITY);

            }
        });
        cityLoader.requestCityList();
    }

    /**
     * 请求酒店热门城市
     */
    private void requestHotCities() {
        GetHotCityReqBody body = new GetHotCityReqBody();
        body.projectType = "2";
        // The stored version is sent only when hot cities are cached; with an empty cache "0" is
        // sent.
        body.version = HotelCityCache.getHotCityCount() > 0 ? FlightPrefs.getPrefs(this).getString("databaseVersionHotelHotCity", "0") : "0";
        // Each of the three outcomes ends in loadHotCities, so the city list loads even when this
        // request fails.
        sendRequest(RequestFactory.create(
                new GatewayRequest(JourneyCommonApi.QUERY_HOT_CITY), body, GetHotCityResBody.class), new
                        ResponseCallback() {
                            @Override
                            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                                super.onError(errorInfo, requestInfo);
                                // On a network error the cached hot cities are used instead.
                                List<HotCityInfo> infoList = HotelCityCache.getHotCities();
                                if (infoList.size() > 0) {
                                    // Sorts by descending numeric sort value: comparing "3" with
                                    // "7" gives 7 - 3 = 4, so the city with 7 comes first.
                                    Collections.sort(infoList, new Comparator<HotCityInfo>() {
                                        @Override
                                        public int compare(HotCityInfo hotCityInfo, HotCityInfo t1) {
                                            int sort = StringParser.parseIntValue(hotCityInfo.sort);
                                            int sort2 = StringParser.parseIntValue(t1.sort);
                                            return sort2 - sort;
                                        }
                                    });
                                }
                                // hots keeps only the city names, in that order.
                                hots = new ArrayList<>(infoList.size());
                                for(HotCityInfo info: infoList) {
                                   hots.add(info.cityName);
                                }
                                loadHotCities();
                            }

                            @Override
                            public void onBizError(JsonResponse res, RequestInfo requestInfo) {
                                super.onBizError(res, requestInfo);
                                // Same cache fallback and ordering as in onError.
                                List<HotCityInfo> infoList = HotelCityCache.getHotCities();
                                if (infoList.size() > 0) {
                                    Collections.sort(infoList, new Comparator<HotCityInfo>() {
                                        @Override
                                        public int compare(HotCityInfo hotCityInfo, HotCityInfo t1) {
                                            int sort = StringParser.parseIntValue(hotCityInfo.sort);
                                            int sort2 = StringParser.parseIntValue(t1.sort);
                                            return sort2 - sort;
                                        }
                                    });
                                }
                                hots = new ArrayList<>(infoList.size());
                                for(HotCityInfo info: infoList) {
                                    hots.add(info.cityName);
                                }
                                loadHotCities();
                            }

                            @Override
                            public void onSuccess(JsonResponse res, RequestInfo requestInfo) {
                                GetHotCityResBody resBody = (GetHotCityResBody) res.getPreParseResponseBody();
                                List<HotCityInfo> infoList = null;
                                // A missing body or empty list falls back to the cache; otherwise
                                // the new cities replace the cache and their version is stored for
                                // the next request.
                                if (resBody == null || CollectionUtils.getSize(resBody.cities) == 0) {
                                    infoList = HotelCityCache.getHotCities();
                                } else {
                                    HotelCityCache.saveHotCities(resBody.cities);
                                    SharedPreferencesHelper prefs = FlightPrefs.getPrefs(mActivity);
                                    prefs.putString("databaseVersionHotelHotCity", resBody.version);
                                    prefs.commit();
                                    infoList = resBody.cities;
                                }

                                if (infoList.size() > 0) {
                                    Collections.sort(infoList, new Comparator<HotCityInfo>() {
                                        @Override
                                        public int compare(HotCityInfo hotCityInfo, HotCityInfo t1) {
                                            int sort = StringParser.parseIntValue(hotCityInfo.sort);
                                            int sort2 = StringParser.parseIntValue(t1.sort);
                                            return sort2 - sort;
                                        }
                                    });
                                }
                                hots = new ArrayList<>(infoList.size());
                                for(HotCityInfo info: infoList) {
                                    hots.add(info.cityName);
                                }
                                loadHotCities();
                            }
                        });
    }

    private class CitySearchAdapter extends BaseListAdapter<HotelSearchCityObj> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_search_city, parent, false);
            }

            TextView nameTextView = (TextView) ViewHolder.get(convertView, R.id.tv_name);
            TextView typeTextView = (TextView) ViewHolder.get(convertView, R.id.tv_type);
            TextView englishNameTextView = (TextView) ViewHolder.get(convertView, R.id.tv_english_name);
            HotelSearchCityObj item = dataList.get(position);
            if (item != null) {
                // Highlights every case-insensitive occurrence of the current query inside
                // outName.
                String city = item.outName;
                String query = searchEditText.getText().toString();
                int length = city.length();
                int q_like_length = query.length();
                SpannableString ss = new SpannableString(city);
                // Slides a window of the query's length across the name: with the name "Hangzhou"
                // and the query "h", positions 0 and 5 match and are colored. A query longer than
                // the name leaves the loop empty.
                for (int i = 0; i <= length - q_like_length; i++) {
                    if (query.equalsIgnoreCase(city.substring(i, i + q_like_length))) {
                        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_orange)), i,
                                i + q_like_length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                nameTextView.setText(ss);
                // The business type name goes into the second text view.
                typeTextView.setText(item.biztypeName);
            }
            return convertView;
        }

    }

    private static class CityHandler extends Handler {

        /**
         * A weak reference, so queued messages, including the delayed history check, do not keep a
         * closed activity alive; messages that arrive after the activity is collected are dropped.
         */
        final WeakReference<HotelCityListActivity> activityRef;

        private CityHandler(HotelCityListActivity activity) {
            this.activityRef = new WeakReference<HotelCityListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final HotelCityListActivity activity = activityRef.get();
            if (activity != null) {
                // MESSAGE_HANDLE_CITY rebuilds the lists, and
                // MESSAGE_CHECK_INTERNATIONAL_HOTEL_CITY runs the history check.
                if (msg.what == MESSAGE_HANDLE_CITY) {
                    activity.onDataReady();
                } else if (msg.what == MESSAGE_CHECK_INTERNATIONAL_HOTEL_CITY) {
                    activity.updateInterHistoryCity();
                }
            }

        }
    }

    /**
     * 所有数据准备好
     */
    private void onDataReady() {
        // initViews creates the dialog before any message can arrive, so this check stops the
        // method only if the flags are false.
        if (loadingDialog == null || !dialogShown || !showLocationDialog) {
            return;
        }
        loadingDialog.dismiss();

        // Both fragments are discarded, so switchTabFragment builds the current tab anew from the
        // latest data; the other tab is rebuilt when it is next selected.
        domesticFragment = null;
        internationalFragment = null;
        switchTabFragment(cityTag);
    }

    /**
     * 搜索无结果提示
     */
    private void showNoResultHeader() {
        searchList.setVisibility(View.VISIBLE);
        // The header is added only once; later empty results reuse it.
        if (searchList.getHeaderViewsCount() == 0) {
            searchList.addHeaderView(noResultHeader);
        }
        // Clears the old results and detaches the adapter, so only the header stays visible.
        if (searchAdapter != null) {
            searchResults.clear();
            searchAdapter.setData(searchResults);
            searchList.setAdapter(null);
        }

    }

    /**
     * 返回上一级页面
     */
    @Override
    public void onBackPressed() {
        hideKeyboard();
        // Back is ignored while the loading dialog is up, so the user cannot leave during an
        // update.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        // A visible popup is dismissed first, and this press ends there.
        if (!dismissPopupIfShowing()) {
            return;
        }
        // A pending result goes to mCallback and the activity closes without the default back
        // handling.
        if (pendingIntent != null) {
            notifyCityCallback(pendingIntent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 点击事件回调
     */
    @Override
    public void onClicked(String hCCIName, String isInternational) {
        // Tapping the location-failure entry asks for location permission instead of selecting
        // that entry.
        if (TextUtils.equals(hCCIName, "定位失败，请点击重试")) {
            LocationPermissionHelper.requestLocationPermission(this);
            ToastUtils.showToast("正在定位", mActivity);
        } else {
            selectCity(hCCIName, BinaryFlagChecker.isOne(isInternational));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_select_city_avtivity);
        cityManager = new HotelCityCache();
        mInternationalHotelCityDataBaseHelper = new InternationalHotelCityDbHelper(DatabaseHelper.getDaoSession().getInternationalHotelCityDao());
        cacheTime = HotelCityCache.getCacheTime();
        // The extras must be read before initViews, which uses showInternationalCity, inputHint
        // and cityTag.
        readIntentExtras(getIntent());
        // init views
        initTitle();
        initViews();
        initLoadingDialog(); // 初始化加载弹窗
        // initSearchViews needs searchEditText, which initViews looks up.
        initSearchViews();

        //定位
        LocationClient.getDefault().startLocation();

        // 加载酒店城市
        loadHotCities();
    }

    /**
     * 关闭弹窗并清除消息
     */
    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Removes queued messages, so onDataReady or the history check never runs on a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to LocationPermissionHelper after the framework handling.
        LocationPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 检查历史国际城市是否存在于酒店国际城市表中
     */
    public void updateInterHistoryCity() {
        if (CollectionUtils.isEmpty(interHistoryCities)) {
            return;
        }

        for (InternationalHotelCity city : interHistoryCities) {

            // 城市ID
            String cityId = city.getCityId();
            // 判断酒店国际城市表中是否存在这个城市

            if (!mInternationalHotelCityDataBaseHelper.contains(cityId)) {
                mInternationalHotelCityDataBaseHelper.addCity(this, cityId);
            }
        }
    }

    /**
     * Returns the live list itself, so callers see and share later changes.
     */
    public ArrayList<InternationalHotCity> getInternationalHot() {
        return internationalHotCities;
    }

    /**
     * Returns false when it closed a popup, telling onBackPressed to stop there, and true when
     * nothing was showing.
     */
    private boolean dismissPopupIfShowing() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return false;
        }
        return true;
    }

    void runAction(b_2 callback) {
        callback.a();
    }

    void showLocationError() {
        ToastUtils.showToast("程序将无法获取您的定位信息", mActivity);
    }

    /**
     * Starts a location request whose success posts MESSAGE_HANDLE_CITY and rebuilds the lists;
     * failure and timeout only show a toast.
     */
    void startLocating() {
        LocationClient.getDefault().startLocation(new LocationCallback() {
            @Override
            public void onFail(FailInfo failInfo) {
                ToastUtils.showToast("定位失败", mActivity);
            }

            @Override
            public void onSuccess(PlaceInfo placeInfo) {
                handler.sendEmptyMessage(MESSAGE_HANDLE_CITY);
            }

            @Override
            public void onTimeOut() {
                ToastUtils.showToast("网络不给力，再试试", mActivity);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that the closing animation applies to this exit.
        ActivityTransitionUtils.applyFadeInEnter(this, R.anim.ani_bottom_out);
    }

    private void notifyCityCallback(Intent data) {
        // A null intent does nothing.
        if (data == null) {
            return;
        }
        if (mCallback != null) {
            // Reads the international flag, the domestic and international city objects and the
            // key options from the extras; a missing extra arrives as null or false.
            boolean isInternationalCallback = data.getBooleanExtra("isInternational", false);
            HotelCity hotel = (HotelCity) data.getSerializableExtra("HotelCityObject");
            InternationalHotelCity internationalCity = (InternationalHotelCity) data.getSerializableExtra("internationalHotelCity");
            KeyOptions keyOptions = (KeyOptions) data.getSerializableExtra("keyOptions");

            mCallback.onCitySelected(isInternationalCallback, hotel, internationalCity, true,keyOptions);
        }
    }


    /**
     * 准备好的历史城市
     */
    public void handleInterHistoryCity(ArrayList<InternationalHotelCity> cities) {
        // An empty list returns early and leaves the previous history unchanged.
        if (CollectionUtils.isEmpty(cities)) {
            return;
        }
        interHistoryCities = cities;
        // The check runs 1200 ms later through CityHandler, and onDestroy cancels it if the screen
        // closes first.
        handler.sendEmptyMessageDelayed(MESSAGE_CHECK_INTERNATIONAL_HOTEL_CITY, 1200);

    }
}
