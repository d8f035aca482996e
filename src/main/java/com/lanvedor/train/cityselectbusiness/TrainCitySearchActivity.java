/*
 * Shows a city search screen whose list holds past searches read from hotel preferences. onCreate
 * binds the views and calls refreshHistory. The text watcher calls refreshHistory again whenever
 * the trimmed input becomes empty; non-empty input goes to onSearchTextChanged and reveals the
 * delete button. refreshHistory parses the stored JSON into HotelSearchCityObj items, lists them
 * in reverse of the stored order and manages a footer that either clears the history or says there
 * is none. HistoryAdapter colours every occurrence of the current input inside each item's
 * outName.
 */
package com.lanvedor.train.cityselectbusiness;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.hotel.cache.HotelCityCache;
import com.lanvedor.hotel.city.HotelCityDao2;
import com.lanvedor.hotel.prefs.HotelPrefs;
import com.lanvedor.hotel.entity.reqbody.GetSearchLabelCityReqBody;
import com.lanvedor.hotel.entity.resbody.GetSearchLabelCityResBody;
import com.lanvedor.module.database.DatabaseHelper;
import com.lanvedor.service.component.activity.BaseActivity;
import com.google.mytcjson.reflect.TypeToken;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.utils.storage.SharedPreferencesHelper;
import com.qualerel.utils.ui.DensityUtils;
import com.qualerel.utils.ui.ViewHolder;
import com.qualerel.widget.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TrainCitySearchActivity extends BaseActivity {
    private ListView resultList;
    private HistoryAdapter searchAdapter;
    private GetSearchLabelCityReqBody queryBody = new GetSearchLabelCityReqBody();
    private ArrayList<GetSearchLabelCityResBody.HotelSearchCityObj> historyList = new ArrayList<GetSearchLabelCityResBody.HotelSearchCityObj>();

    private TextView footerView;
    private EditText searchInput;
    private HotelCityDao2 cityDbAccess;
    private SharedPreferencesHelper historyPrefs;
    private HotelCityCache cityAdapterCache;

    private void bindViews() {
        final View deletBtn = findViewById(R.id.ib_delete);
        resultList = (ListView) findViewById(R.id.lv);
        findViewById(R.id.hotel_search_keyword_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                finish();
            }
        });
        searchInput = (EditText) findViewById(R.id.hotel_search_city);
        deletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Setting empty text also fires the watcher, which then sees an empty query and
                // reloads the history.
                searchInput.setText("");
                deletBtn.setVisibility(View.GONE);
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable queryText) {
                // The text is trimmed, so whitespace-only input counts as empty and shows the
                // history.
                String queryString = queryText.toString().trim();
                if (TextUtils.isEmpty(queryString)) {
                    deletBtn.setVisibility(View.GONE);
                    refreshHistory();
                } else {
                    onSearchTextChanged(queryString);
                    deletBtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void onSearchTextChanged(String queryString) {
    }

    /**
     * Never returns null: a missing key, an empty string or a JSON parse failure each yield an
     * empty list. The anonymous TypeToken subclass keeps the generic element type, so the parser
     * can build HotelSearchCityObj items.
     */
    private ArrayList<GetSearchLabelCityResBody.HotelSearchCityObj> loadHistory() {
        ArrayList<GetSearchLabelCityResBody.HotelSearchCityObj> history = null;
        String locHistoryStr = historyPrefs.getString("hotel_search_city_history", "");
        if (!TextUtils.isEmpty(locHistoryStr)) {
            try {
                TypeToken typeToken = new TypeToken<ArrayList<GetSearchLabelCityResBody.HotelSearchCityObj>>() {
                };
                history = JsonHelper.getInstance().fromJson(locHistoryStr, typeToken.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (history == null) {
            history = new ArrayList<GetSearchLabelCityResBody.HotelSearchCityObj>();
        }
        return history;
    }

    /**
     * Removes only the stored key; callers clear historyList themselves.
     */
    private void clearHistory() {
        historyPrefs.remove("hotel_search_city_history");
        historyPrefs.commit();
    }

    private void refreshHistory() {
        // The footer is built once and reused. It is added as non-selectable and before
        // setAdapter, which older ListView versions require.
        if (footerView == null) {
            footerView = new TextView(this);
            footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dipToPx(
                    TrainCitySearchActivity.this, 40.0F)));
            footerView.setGravity(Gravity.CENTER);
            footerView.setTextAppearance(TrainCitySearchActivity.this, R.style.tv_info_secondary_style);
        }
        if (resultList.getFooterViewsCount() == 0) {
            resultList.addFooterView(footerView, null, false);
        }
        if (searchAdapter == null) {
            searchAdapter = new HistoryAdapter();
            resultList.setAdapter(searchAdapter);
        }

        // historyList is the list handed to the adapter, and it is refilled in place on each call.
        if (!historyList.isEmpty()) {
            historyList.clear();
        }

        List<GetSearchLabelCityResBody.HotelSearchCityObj> locHistory = this.loadHistory();
        if (!locHistory.isEmpty()) {
            // Walks from the end, so the screen shows stored entries in reverse: stored [A, B, C]
            // displays as C, B, A. Null entries are skipped.
            for (int i = locHistory.size() - 1; i >= 0; i--) {
                GetSearchLabelCityResBody.HotelSearchCityObj item = locHistory.get(i);
                if (item != null) {
                    historyList.add(item);
                }
            }

            searchAdapter.setData(historyList);
            footerView.setText("清除搜索记录");
            // Clearing empties both the in-memory list and the stored key, then rebinds the empty
            // list so the rows vanish while the footer stays.
            footerView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    historyList.clear();
                    clearHistory();
                    footerView.setText("暂无搜索历史");
                    searchAdapter.setData(historyList);
                }
            });

        } else {
            footerView.setText("暂无搜索历史");
        }
        searchAdapter.setData(historyList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_city_search_layout);
        cityAdapterCache = new HotelCityCache();
        historyPrefs = HotelPrefs.getPrefs();
        bindViews();
        refreshHistory();
        cityDbAccess = new HotelCityDao2(DatabaseHelper.getDaoSession().getInternationalHotelCityDao());
    }

    /**
     * Fills only the name line, looking up views on the recycled row through ViewHolder.
     */
    private class HistoryAdapter extends BaseListAdapter<GetSearchLabelCityResBody.HotelSearchCityObj> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_search_city, parent, false);
            }
            TextView mCityText = ViewHolder.get(convertView, R.id.tv_name);
            TextView mTypeText = ViewHolder.get(convertView, R.id.tv_type);
            TextView mEnglishText = ViewHolder.get(convertView, R.id.tv_english_name);

            GetSearchLabelCityResBody.HotelSearchCityObj item = dataList.get(position);
            String cityName;
            String spCityName;
            if (item != null) {
                cityName = item.outName;
                spCityName = searchInput.getText().toString();
                int cityLength = cityName.length();
                int spCityLength = spCityName.length();
                SpannableString spStr = new SpannableString(cityName);

                // 高亮所有与输入匹配的位置
                for (int position0 = 0; position0 <= cityLength - spCityLength; position0++) {
                    if (spCityName.equalsIgnoreCase(cityName.substring(position0, position0 + spCityLength))) {
                        spStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_orange)), position0,
                                position0 + spCityLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                mCityText.setText(spStr);
            }

            return convertView;
        }
    }
}
