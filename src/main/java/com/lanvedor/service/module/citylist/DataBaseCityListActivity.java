/*
 * Shows a city picker: a list with optional current, history and hot sections followed by letter
 * groups, an index bar for jumping between sections, and a search box whose matches appear in a
 * popup. Subclasses supply the column setup through onLoadArguments, the cursors for all cities
 * and for a keyword, and what happens when a city is picked. On start, init checks the arguments,
 * wires the search popup and launches a background task that builds the list items. While the
 * items are built, every item factory bumps itemCount, title factories record their list position
 * in letterPositionMap, and section labels collect in prefixList. When the task finishes, the
 * adapter is set and both collections go to the index bar, whose touches scroll the list.
 */
package com.lanvedor.service.module.citylist;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.module.location.LocationClient;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.module.citylist.adapter.CityCursorAdapter;
import com.lanvedor.service.module.citylist.adapter.CityListAdapter;
import com.lanvedor.service.module.citylist.loader.SimpleCursorLoader;
import com.lanvedor.service.module.citylist.model.CityInfo;
import com.lanvedor.service.module.citylist.model.CurrentCityItem;
import com.lanvedor.service.module.citylist.model.GridItem;
import com.lanvedor.service.module.citylist.model.LineItem;
import com.lanvedor.service.module.citylist.model.ListItem;
import com.lanvedor.service.module.citylist.model.TitleItem;
import com.lanvedor.service.module.citylist.view.IndexBar;
import com.qualerel.utils.LogUtils;
import com.qualerel.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public abstract class DataBaseCityListActivity extends ActionBarActivity {

    private TextView letterHintView;
    private ProgressBar progressBar;
    protected ListView mListView;
    protected EditText mQueryView;
    protected IndexBar mIndexBarView;
    private CityListAdapter cityListAdapter;
    private CityCursorAdapter cursorAdapter;
    protected ListPopupWindow mQueryResultPopupWindow;
    /**
     * Main-thread handler used only to delay hiding the letter hint after the index bar is
     * released.
     */
    private Handler handler = new Handler();
    /**
     * Index bar labels in display order: the fixed section labels first, then the sorted head
     * letters; rebuilt on every load.
     */
    private List<String> prefixList = new ArrayList<>();
    /**
     * Maps each section label to the list position of its title item, so the index bar can scroll
     * straight to it.
     */
    private Map<String, Integer> letterPositionMap = new HashMap<>();
    /**
     * Makes init run its setup once per activity instance, even though onStart calls it on every
     * start.
     */
    private boolean initialized = false;
    private CityInfo cityInfo;
    /**
     * Running count of items created so far; itemCount - 1 is the position of the item being
     * created, which holds only because items are appended in the same order their factories are
     * called.
     */
    private int itemCount = 0;

    /**
     * Single loader id for the keyword search, so each text change restarts the same loader rather
     * than stacking new ones.
     */
    protected static final int LOADER_ID_QUERY = 1;

    private String prefixType;//前缀类型

    private String selectCity;//当前已选城市

    private LoaderManager.LoaderCallbacks<Cursor> queryCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // The cursor is fetched right here with the trimmed box text, so the loader only wraps
            // an already-queried result.
            final String query = mQueryView.getText().toString().trim();
            final Cursor cursor = searchWithKeyword(query);
            return new SimpleCursorLoader(DataBaseCityListActivity.this, cursor);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            onCursorLoaded(loader, data);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            cursorAdapter.changeCursor(null);
        }

        private void onCursorLoaded(Loader<Cursor> loader, Cursor data) {
            // The popup shows while there are matches and is dismissed when the search returns no
            // rows.
            cursorAdapter.changeCursor(data);
            if (data.getCount() > 0) {
                mQueryResultPopupWindow.show();
                mQueryResultPopupWindow.getListView().setDivider(null);
            } else {
                mQueryResultPopupWindow.dismiss();
            }
        }
    };
    private TextWatcher queryWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the box hides the popup without running a query.
            if (TextUtils.isEmpty(s)) {
                if (mQueryResultPopupWindow.isShowing()) {
                    mQueryResultPopupWindow.dismiss();
                }
            } else {
                // The first keystroke creates the loader and later ones restart it, so
                // onCreateLoader runs again with the new text each time.
                final Loader<Cursor> cursorLoader = getSupportLoaderManager().getLoader(LOADER_ID_QUERY);
                if (cursorLoader != null) {
                    getSupportLoaderManager().restartLoader(LOADER_ID_QUERY, null, queryCallbacks);
                } else {
                    getSupportLoaderManager().initLoader(LOADER_ID_QUERY, null, queryCallbacks);
                }

                // The popup is shown at once; if the loaded cursor turns out empty, onCursorLoaded
                // dismisses it again.
                if (!mQueryResultPopupWindow.isShowing()) {
                    mQueryResultPopupWindow.show();
                    mQueryResultPopupWindow.getListView().setDivider(null);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    protected void initQueryResultPopupWindow() {
        // Needs cityInfo set first, because the adapter reads the name column from it; init calls
        // this after assigning cityInfo.
        mQueryView.addTextChangedListener(queryWatcher);
        cursorAdapter = new CityCursorAdapter(this, cityInfo.getNameColumnName());
        mQueryResultPopupWindow = new ListPopupWindow(this);
        mQueryResultPopupWindow.setAdapter(cursorAdapter);
        mQueryResultPopupWindow.setAnchorView((LinearLayout) findViewById(R.id.ll_query_container));
        mQueryResultPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen city is read back from the row's text view rather than from the
                // cursor, and passed on through onPopLetterItemChosen.
                TextView tv = (TextView) view.findViewById(R.id.list_search_item);
                final String city = tv.getText().toString();
                onPopLetterItemChosen(city);
                mQueryResultPopupWindow.dismiss();
            }
        });
    }

    /**
     * Posted 500 ms after the finger leaves the index bar so the touched letter stays briefly
     * visible.
     */
    private Runnable hideLetterRunnable = new Runnable() {
        @Override
        public void run() {
            letterHintView.setVisibility(View.GONE);
        }
    };

    /**
     * True from task start until its result is applied; initData checks it so two load tasks never
     * run together.
     */
    private boolean loading = false;

    private class CityLoadTask extends AsyncTask<Void, Void, List<ListItem>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Counters and collections are reset before the background build, since the factories
            // and buildPrefixMap add to them rather than replace them.
            loading = true;
            itemCount = 0;
            prefixList.clear();
            letterPositionMap.clear();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<ListItem> doInBackground(Void... voids) {
            return buildItems(voids);
        }

        protected List<ListItem> buildItems(Void... voids) {
            loading = true;
            List<ListItem> items = new ArrayList<>();
            // Argument sections come first so their titles take the lowest positions and their
            // labels lead prefixList, ahead of the letters buildPrefixMap appends.
            items.addAll(initArgumentsListViewItem(cityInfo));
            items.addAll(getListViewItems(buildPrefixMap()));
            return items;
        }

        @Override
        protected void onPostExecute(List<ListItem> items) {
            applyItems(items);
        }

        protected void applyItems(List<ListItem> items) {
            loading = false;
            progressBar.setVisibility(View.GONE);
            // Runs on the main thread once the build is done, so views and the index bar are
            // touched only here.
            cityListAdapter = new CityListAdapter(mActivity, items);
            mListView.setAdapter(cityListAdapter);
            updateIndexBar();
        }
    }

    private CityLoadTask loadTask;


    protected abstract CityInfo onLoadArguments();

    protected abstract Cursor searchWithKeyword(String keyword);

    /**
     * Popup choices go to the same handler as list clicks unless a subclass overrides this.
     */
    protected void onPopLetterItemChosen(String l) {
        onLetterItemChosen(l);
    }

    protected abstract void onLetterItemChosen(String l);

    protected abstract Cursor searchAll();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_listview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mListView = (ListView) findViewById(R.id.listview);
        mQueryView = (EditText) findViewById(R.id.et_query);
        mIndexBarView = (IndexBar) findViewById(R.id.index_bar);
        mIndexBarView.setOnTouchingLetterChangedListener(new IndexBar.TouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // Positions come from the map the index bar got in updateIndexBar; letters with no
                // section are ignored.
                Map<String, Integer> letterPositonMap = mIndexBarView.getLetterPositonMap();
                if (letterPositonMap.get(letter) != null) {
                    mListView.setSelection(letterPositonMap.get(letter));
                    letterHintView.setText(letter);
                    letterHintView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTouchingStateChanged(boolean isTouching) {
                // Removing the pending hide first leaves at most one scheduled hide, and touching
                // again cancels it so the hint stays up.
                if (isTouching) {
                    handler.removeCallbacks(hideLetterRunnable);
                } else {
                    handler.removeCallbacks(hideLetterRunnable);
                    handler.postDelayed(hideLetterRunnable, 500);
                }
            }
        });
        letterHintView = (TextView) findViewById(R.id.tv_letter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subclasses that return true from isMual must call init themselves.
        if (!isMual()){
            init();
        }
    }

    public void init() {
        if (!initialized) {
            CityInfo info = onLoadArguments();
            // Throws before any state is set when the arguments are unusable, so a bad setup fails
            // on first start.
            checkArguments(info);
            cityInfo = info;
            initQueryResultPopupWindow();
            initData();
            initialized = true;
        }
    }

    protected void initData() {
        if (!loading) {
            loadTask = new CityLoadTask();
            loadTask.execute();
        }
    }

    protected List<ListItem> initArgumentsListViewItem(CityInfo info) {
        long start = System.currentTimeMillis();

        List<ListItem> items = new ArrayList<>();
        // Each section is added only when its list is non-null and non-empty; its label is added
        // to prefixList at most once.
        if (info.getCurrentCities() != null && info.getCurrentCities().size() > 0) {
            items.add(setTitleTyepView("当前"));
            // Current cities form one item, so with three cities this section takes two positions:
            // its title and the item.
            items.add(setCurrentTypeView(info.getCurrentCities(), selectCity, new CityClickListener() {
                @Override
                public void onClicked(String value, String letter) {
                    onLetterItemChosen(value);
                }
            }));
            if (!prefixList.contains("当前"))
                prefixList.add("当前");
        }

        if (info.getHistoryCities() != null && info.getHistoryCities().size() > 0) {
            items.add(setTitleTyepView("历史"));
            items.addAll(girdLineViewItems(info.getHistoryCities()));
            if (!prefixList.contains("历史"))
                prefixList.add("历史");
        }

        if (info.getHotCities() != null && info.getHotCities().size() > 0) {
            items.add(setTitleTyepView("热门"));
            items.addAll(girdLineViewItems(info.getHotCities()));
            if (!prefixList.contains("热门"))
                prefixList.add("热门");
        }
        long end = System.currentTimeMillis();
        LogUtils.log(">>>>>>>>>>>>initArgumentsListViewItem", (end - start) + "");
        return items;
    }

    /**
     * Hands the index bar the labels in order and the title positions gathered during the build.
     */
    private void updateIndexBar() {
        final String[] sections = prefixList.toArray(new String[0]);
        mIndexBarView.setIndexLetters(sections);
        mIndexBarView.setmLetterPositionMap(letterPositionMap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the last search cursor still held by the adapter when the screen goes away.
        if (cursorAdapter != null && cursorAdapter.getCursor() != null) {
            cursorAdapter.getCursor().close();
        }
    }

    /**
     * Groups every city name from searchAll by the upper-cased index letter of its pinyin,
     * returning groups keyed in natural string order.
     */
    private TreeMap<String, List<String>> buildPrefixMap() {
        long start = System.currentTimeMillis();
        TreeMap<String, List<String>> sortedResult = new TreeMap<>();
        Cursor cursor = null;
        List<String> firstWords = new LinkedList<>();
        try {
            cursor = searchAll();
            final int valueIndex = cursor.getColumnIndex(cityInfo.getNameColumnName());
            final int pinyinIndex = cursor.getColumnIndex(cityInfo.getPinyinColumnName());
            if (cursor.moveToFirst())
                do {
                    final String pinyin = cursor.getString(pinyinIndex);
                    final String value = cursor.getString(valueIndex);
                    // With the pinyin "beijing" the head word is "B"; an empty pinyin gives the
                    // key "".
                    final String headWord = toIndexLetter(pinyin).toUpperCase(Locale.getDefault());
                    if (!firstWords.contains(headWord)) {
                        firstWords.add(headWord);
                        sortedResult.put(headWord, new LinkedList<String>());
                    }
                    List<String> strings = sortedResult.get(headWord);
                    strings.add(value);
                } while (cursor.moveToNext());
            long end = System.currentTimeMillis();
            LogUtils.log(">>>>>>>>>>>>getCursorPrefix--- ", (end - start) + "");
        } catch (Exception e) {
            sortedResult.clear();
            firstWords.clear();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Sorting gives the same natural order as the TreeMap keys, so index bar labels match the
        // order of the letter sections.
        Collections.sort(firstWords);
        prefixList.addAll(firstWords);
        for (String firstWord : sortedResult.keySet()) {
            // After this each group keeps one copy of every name, in the HashSet's iteration order
            // rather than cursor order.
            removeDuplicates(sortedResult.get(firstWord));
        }
        return sortedResult;
    }


    protected String getCurrentCity() {
        return LocationClient.getLastPlace().getShowName();
    }

    /**
     * Returns "" for empty input, the whole string when it is one character long or when
     * StringUtils.isWholePrefix accepts it, and otherwise its first character.
     */
    private String toIndexLetter(String pinyin) {
        String firstLetter = "";
        if (TextUtils.isEmpty(pinyin)) {
            firstLetter = "";
        } else if (StringUtils.isWholePrefix(pinyin) || pinyin.length() == 1) {
            firstLetter = pinyin;
        } else {
            firstLetter = pinyin.substring(0, 1);
        }
        return firstLetter;
    }

    private static <T> void removeDuplicates(List<T> list) {
        if (list != null) {
            final HashSet<T> tmpSet = new HashSet<>();
            tmpSet.addAll(list);
            // The list is refilled in place so the caller's map keeps holding the same list
            // object.
            list.clear();
            list.addAll(tmpSet);
            tmpSet.clear();
        }
    }

    public void notifyDataChangeApater() {
        if (null != cityListAdapter) {
            cityListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the pinyin and py column names are checked here; any empty one throws a
     * RuntimeException.
     */
    private void checkArguments(CityInfo info) {
        if (info == null) {
            throw new RuntimeException("Arguments was not initialized.");
        }

        if (TextUtils.isEmpty(info.getPinyinColumnName())) {
            throw new RuntimeException("Argument initialized error since PinyinColumnName was empty.");
        }

        if (TextUtils.isEmpty(info.getPyColumnName())) {
            throw new RuntimeException("Argument initialized error since PYColumnName was empty.");
        }
    }

    protected void setSelectCity(String city) {
        this.selectCity = city;
    }

    public void setPrefixType(String prefixType) {
        this.prefixType = prefixType;
    }

    /**
     * Returning false makes onStart run init automatically.
     */
    public boolean isMual() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search popup; only when none is showing does it leave the
        // screen.
        if (dismissPopupIfShowing()) {
            super.onBackPressed();
        }
    }

    private boolean dismissPopupIfShowing() {
        if (null != mQueryResultPopupWindow && mQueryResultPopupWindow.isShowing()) {
            mQueryResultPopupWindow.dismiss();
            return false;
        }
        return true;
    }

    /**
     * Emits, for each group in key order, a title item registered under the group name followed by
     * one line item per city.
     */
    public List<ListItem> getListViewItems(TreeMap<String, List<String>> map) {
        long start = System.currentTimeMillis();
        List<ListItem> list = new ArrayList<>();
        Object[] keys = map.keySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            String group = keys[i].toString();
            list.add(setTitleTyepView(group));
            List<String> txtList = map.get(group);
            list.addAll(lineViewItems(txtList));
        }
        long end = System.currentTimeMillis();
        LogUtils.log(">>>>>>>>>>>>getListViewItems", (end - start) + "");
        return list;
    }

    public List<ListItem> lineViewItems(List<String> group) {
        List<ListItem> list = new ArrayList<>();
        for (String item : group) {
            list.add(setLineTyepView(item, selectCity));
        }
        return list;
    }

    /**
     * Packs cities three per grid row: with five cities, rows close at i = 2 and at i = 4, giving
     * [0,1,2] and [3,4].
     */
    public List<ListItem> girdLineViewItems(List<String> group) {
        List<ListItem> list = new ArrayList<>();
        List<String> newGroup = null;
        // three cities per grid row
        for (int i = 0, size = group.size(); i < size; i++) {
            if (i % 3 == 0) {
                newGroup = new ArrayList<>();
            }
            newGroup.add(group.get(i));
            // The i == size - 1 check emits the last, shorter row; an empty list yields no rows.
            if (i % 3 == 2 || i == size - 1) {
                list.add(setGridTypeView(newGroup, selectCity));
            }
        }
        return list;
    }


    public ListItem setCurrentTypeView(List<String> cityList, String selectCity, CityClickListener clickListener) {
        itemCount++;
        return new CurrentCityItem(cityList, selectCity, clickListener);
    }

    public ListItem setGridTypeView(List<String> cityList, String selectCity) {
        itemCount++;
        return new GridItem(cityList, selectCity, new CityClickListener() {
            @Override
            public void onClicked(String value, String letter) {
                onLetterItemChosen(value);
                setPrefixType(prefixType);
            }
        });
    }

    public ListItem setLineTyepView(String city, String selectCity) {
        itemCount++;
        return new LineItem(city, selectCity, new CityClickListener() {
            @Override
            public void onClicked(String value, String letter) {
                onLetterItemChosen(value);
                setPrefixType(prefixType);
            }
        });
    }

    /**
     * Counts an item built elsewhere so later positions stay correct, without recording a section
     * position for it.
     */
    public ListItem setIndeityItemView(ListItem venderItemDataInfo) {
        itemCount++;
        return venderItemDataInfo;
    }

    public ListItem setTitleTyepView(String group) {
        itemCount++;
        // Records this title's own position, so the label maps to the row showing it.
        letterPositionMap.put(group, itemCount - 1);
        return new TitleItem(group);
    }

    /**
     * Shows group as the title text but files its position under indexLetter, letting a long
     * section name be reached from a short index label.
     */
    public ListItem setTitleTyepView(String group, String indexLetter) {
        itemCount++;
        letterPositionMap.put(indexLetter, itemCount - 1);
        return new TitleItem(group);
    }

    /**
     * Returns the live list that the load task clears and refills, not a copy.
     */
    public List<String> getPrefixList() {
        return prefixList;
    }

    public String getPrefixType() {
        return prefixType;
    }
}
